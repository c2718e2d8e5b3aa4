package com.google.appinventor.components.runtime;

class MessageSentTask implements Runnable {
  final MqttPublishRunnable owner;

  MessageSentTask(MqttPublishRunnable mqttPublishRunnable) {
      this.owner = mqttPublishRunnable;
  }
  
  @Override
  public void run() {
      this.owner.client.mqttClient.MessageSent(this.owner.topic, this.owner.payload);
  }
}
