package com.google.appinventor.components.runtime;

import android.os.Handler;

/**
 * Disconnects and closes a dropped client on its handler thread, then ends that thread.
 */
class CloseClientTask implements Runnable {
  final MqttClient.MqttConnection connection;
  final org.eclipse.paho.client.mqttv3.MqttClient client;
  final Handler handler;

  CloseClientTask(MqttClient.MqttConnection connection, org.eclipse.paho.client.mqttv3.MqttClient client, Handler handler) {
    this.connection = connection;
    this.client = client;
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      if (client.isConnected()) {
        client.disconnect();
      }
      client.close();
    } catch (Throwable e) {
      // the client is dropped either way
    }
    handler.getLooper().quitSafely();
  }
}
