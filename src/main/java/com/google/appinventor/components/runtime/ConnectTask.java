package com.google.appinventor.components.runtime;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Connects the connection's client with the component's options, on the connection's handler
 * thread; raises Connected on the UI thread, or reports the failure as error -4 on "connect".
 */
class ConnectTask implements Runnable {
  final MqttClient.MqttConnection connector;

  ConnectTask(MqttClient.MqttConnection connector) {
    this.connector = connector;
  }

  @Override
  public void run() {
    MqttClient mqttClient = connector.mqttClient;
    org.eclipse.paho.client.mqttv3.MqttClient client = connector.client;
    // A Disconnect that came before this task has already dropped the client.
    if (client == null) {
      return;
    }
    MqttConnectOptions options = new MqttConnectOptions();
    options.setAutomaticReconnect(mqttClient.automaticReconnect);
    options.setConnectionTimeout(mqttClient.connectionTimeout);
    options.setKeepAliveInterval(mqttClient.keepAliveInterval);
    if (mqttClient.username != null && mqttClient.username.length() > 0) {
      options.setUserName(mqttClient.username);
      options.setPassword(mqttClient.password == null ? new char[0] : mqttClient.password.toCharArray());
    }
    try {
      client.connect(options);
      mqttClient.form.runOnUiThread(new ConnectedRunnable(this));
    } catch (Throwable e) {
      mqttClient.OnError("connect", -4, "连接失败：" + e.getMessage());
    }
  }
}
