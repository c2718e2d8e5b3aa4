/*
 * Runnable that raises the MQTT client's Unsubscribed event for the topic held by the unsubscribe
 * runnable it wraps.
 */
package com.google.appinventor.components.runtime;

class UnsubscribedNotifier implements Runnable {

    final MqttUnsubscribeRunnable subscription;

    UnsubscribedNotifier(MqttUnsubscribeRunnable subscription) {
        this.subscription = subscription;
    }

    @Override
    public void run() {
        subscription.owner.mqttClient.Unsubscribed(subscription.topic);
    }
}
