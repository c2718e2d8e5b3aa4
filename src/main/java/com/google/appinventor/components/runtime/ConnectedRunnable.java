package com.google.appinventor.components.runtime;

/**
 * Raises Connected on the outer component reached through the connector.
 */
class ConnectedRunnable implements Runnable {
    final ConnectCallback owner;

    ConnectedRunnable(ConnectCallback callback) {
        this.owner = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.connector.outer.Connected();
    }
}
