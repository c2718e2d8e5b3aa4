/*
 * Completes an accepted Bluetooth connection by handing the connection object to the owner's
 * server and then raising ConnectionAccepted.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;

import java.io.IOException;

class ConnectionAcceptedRunnable implements Runnable {
    final BluetoothAcceptRunnable owner;
    final Object connection;

    ConnectionAcceptedRunnable(BluetoothAcceptRunnable owner, Object connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            owner.server.setConnection(this.connection);
        } catch (IOException e) {
            // On IOException the server is disconnected and an unable-to-accept error is reported
            // under the owner's function name; the return skips ConnectionAccepted.
            owner.server.Disconnect();
            owner.server.reportError(owner.functionName, ErrorMessages.ERROR_BLUETOOTH_UNABLE_TO_ACCEPT);
            return;
        }
        owner.server.ConnectionAccepted();
    }
}
