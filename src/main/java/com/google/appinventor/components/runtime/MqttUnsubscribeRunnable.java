/*
 * Unsubscribes from one topic on the running thread. Success posts an UnsubscribedNotifier to the
 * form's UI thread. Any Throwable, including one raised while posting, becomes a message that goes
 * to OnError with code -13.
 */
package com.google.appinventor.components.runtime;

class MqttUnsubscribeRunnable implements Runnable {
    MqttUnsubscribeRunnable(MqttClient.MqttConnection client, String topic) {
        this.owner = client;
        this.topic = topic;
    }

    @Override
    public void run() {
        String error = null;
        try {
            this.owner.client.unsubscribe(topic);
            this.owner.mqttClient.form.runOnUiThread(new UnsubscribedNotifier(this));
        } catch (Throwable t) {
            error = "退订主题[" + topic + "]失败：" + t.getMessage();
        }

        if (error != null) {
            this.owner.mqttClient.OnError("unsubscribe", -13, error);
        }
    }

    final MqttClient.MqttConnection owner;
    final String topic;
}
