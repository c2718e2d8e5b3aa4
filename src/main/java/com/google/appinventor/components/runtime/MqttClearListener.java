/*
 * Releases the MQTT client by calling its onDelete when the owner is cleared.
 */
package com.google.appinventor.components.runtime;

class MqttClearListener implements OnClearListener{
    final MqttClient client;

    MqttClearListener(MqttClient client) {
        this.client = client;
    }

    @Override
    public void onClear(){
        client.onDelete();
    }
}
