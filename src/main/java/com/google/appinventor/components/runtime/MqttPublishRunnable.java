/*
 * Publishes one message on the connection's client with the given QoS and retained flag, then
 * posts a MessageSentTask to the UI thread. Any failure is reported through OnError with code -14
 * and the exception message, including one thrown while building the message.
 */
package com.google.appinventor.components.runtime;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class MqttPublishRunnable implements Runnable {
  final MqttClient.MqttConnection client;
  final String payload;
  final int qos;
  final boolean retained;
  final String topic;

  MqttPublishRunnable(MqttClient.MqttConnection client, String payload, int qos, boolean retained, String topic) {
    this.client = client;
    this.payload = payload;
    this.qos = qos;
    this.retained = retained;
    this.topic = topic;
  }

  @Override
  public void run() {
    try {
      // getBytes encodes the payload with the platform default charset.
      MqttMessage mqttMessage = new MqttMessage(this.payload.getBytes());
      mqttMessage.setQos(this.qos);
      mqttMessage.setRetained(this.retained);
      this.client.client.publish(this.topic, mqttMessage);
      this.client.mqttClient.form.runOnUiThread(new MessageSentTask(this));
    } catch (Throwable th) {
      this.client.mqttClient.OnError("publish", -14, "\u53d1\u5e03\u6d88\u606f\u5931\u8d25\uff1a" + th.getMessage());
    }
  }
}
