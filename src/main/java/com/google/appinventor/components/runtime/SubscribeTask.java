/*
 * Fires the MQTT client's Subscribed event with the topic and QoS stored on the subscribe task.
 */
package com.google.appinventor.components.runtime;

class SubscribeTask implements Runnable {
    final MqttSubscribeTask task;

    SubscribeTask(MqttSubscribeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.client.mqttClient.Subscribed(this.task.topic, this.task.qos);
    }
}
