package com.google.appinventor.components.runtime;

import java.io.IOException;

class ConnectionAcceptedRunnable implements Runnable {
    final BluetoothAcceptRunnable owner;
    final Object connection;

    ConnectionAcceptedRunnable(BluetoothAcceptRunnable bluetoothAcceptRunnable, Object connection) {
        this.owner = bluetoothAcceptRunnable;
        this.connection = connection;
    }

    @Override
    public void run() {
        // ConnectionAccepted fires only if the connection is set. After an IOException the server
        // disconnects and reports error 509 under the owner's function name.
        try {
            owner.server.setConnection(this.connection);
        } catch (IOException e) {
            owner.server.Disconnect();
            owner.server.reportError(owner.acceptThread, 509);
            return;
        }
        owner.server.ConnectionAccepted();
    }
}
