/*
 * Runnable that fires Connected on the mqttClient reached through the owning ConnectTask's
 * connector.
 */
package com.google.appinventor.components.runtime;

class ConnectedRunnable implements Runnable {
    final ConnectTask owner;

    ConnectedRunnable(ConnectTask callback) {
        this.owner = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.connector.mqttClient.Connected();
    }
}
