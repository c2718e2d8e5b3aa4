/*
 * Runs on the UI thread and raises the MQTT client's MessageReceived event with the topic and the
 * message payload as text.
 */
package com.google.appinventor.components.runtime;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class MessageReceivedTask implements Runnable{
    final MqttClient.MqttConnection client;
    final String topic;
    final MqttMessage message;

    MessageReceivedTask(MqttClient.MqttConnection client, String topic, MqttMessage message) {
        this.client = client;
        this.topic = topic;
        this.message = message;
    }

    @Override
    public void run(){
        // Paho's MqttMessage.toString returns the payload as a string.
        String payLoad = message.toString();
        client.mqttClient.MessageReceived(topic, payLoad);
    }
}
