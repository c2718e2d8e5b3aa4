package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BluetoothReflection;
import com.google.appinventor.components.runtime.util.ErrorMessages;

import java.io.IOException;

/**
 * A Runnable that accepts the next Bluetooth connection on the server socket
 * held by the BluetoothServer. On success the accepted socket is handed to a
 * ConnectionAcceptedRunnable on the form's handler; on failure error 509 is
 * reported. Accepting is stopped in either case.
 */
class BluetoothAcceptRunnable implements Runnable {
    final BluetoothServer server;
    final String functionName;

    /**
     * Constructor for BluetoothAcceptRunnable.
     * @param server the BluetoothServer holding the server socket
     * @param functionName the name reported along with an accept error
     */
    BluetoothAcceptRunnable(BluetoothServer server, String functionName) {
        this.server = server;
        this.functionName = functionName;
    }

    /**
     * Executes the task of accepting a Bluetooth connection.
     */
    @Override
    public void run() {
        Object bluetoothSocket = null;
        Object serverSocket = this.server.serverSocketRef.get();
        if (serverSocket != null) {
            try {
                bluetoothSocket = BluetoothReflection.accept(serverSocket);
            } catch (IOException e) {
                this.server.reportError(this.functionName, ErrorMessages.ERROR_BLUETOOTH_UNABLE_TO_ACCEPT);
                return;
            } finally {
                this.server.StopAccepting();
            }
            if (bluetoothSocket != null) {
                this.server.form.handlerPost(
                        new ConnectionAcceptedRunnable(this, bluetoothSocket));
            }
        }
    }

}
