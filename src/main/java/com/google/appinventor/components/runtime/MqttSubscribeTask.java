/*
 * Subscribes to an MQTT topic at a given QoS on a worker thread. Success is posted to the UI
 * thread, and any failure is reported through OnError.
 */
package com.google.appinventor.components.runtime;

class MqttSubscribeTask implements Runnable{
    final MqttClient.MqttConnection client;
    final String topic;
    final int qos;

    MqttSubscribeTask(MqttClient.MqttConnection client, String topic, int qos) {
        this.client = client;
        this.topic = topic;
        this.qos = qos;
    }

    @Override
    public void run(){
        try {
            // This call blocks until the subscribe finishes or throws, which is why it stays off
            // the UI thread.
            client.client.subscribe(topic, qos);
            client.mqttClient.form.runOnUiThread(new SubscribeTask(this));
        } catch (Throwable e) {
            // Catches every Throwable, including errors, and reports code -12 with the topic and
            // the failure message.
            client.mqttClient.OnError("subscribe", -12,
                    "订阅主题[" + topic + "]失败：" + e.getMessage());
        }
    }
}
