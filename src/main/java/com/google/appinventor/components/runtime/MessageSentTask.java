/*
 * Reports a finished publish by passing its topic and payload to the MQTT client component's
 * MessageSent.
 */
package com.google.appinventor.components.runtime;

class MessageSentTask implements Runnable {
  final MqttPublishRunnable owner;

  MessageSentTask(MqttPublishRunnable owner) {
      this.owner = owner;
  }
  
  @Override
  public void run() {
      this.owner.client.mqttClient.MessageSent(this.owner.topic, this.owner.payload);
  }
}
