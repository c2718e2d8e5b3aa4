/*
 * Holds one connected socket and its input stream. setConnection stores both. Disconnect closes
 * the socket and clears both fields. Registering for the form's destroy makes a closing screen
 * disconnect.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.BluetoothReflection;
import java.io.IOException;
import java.io.InputStream;

/**
 * The base of the Bluetooth components: the connected socket.
 */
public abstract class BluetoothConnectionBase extends AndroidNonvisibleComponent implements OnDestroyListener {
  private Object connectedBluetoothSocket;
  private InputStream inputStream;

  protected BluetoothConnectionBase(ComponentContainer container) {
    super(container.$form());
    form.registerForOnDestroy(this);
  }

  final void setConnection(Object bluetoothSocket) throws IOException {
    connectedBluetoothSocket = bluetoothSocket;
    inputStream = BluetoothReflection.getInputStream(bluetoothSocket);
  }

  @SimpleProperty
  public boolean IsConnected() {
    // This tells only whether a socket is stored, not whether the link is still up.
    return connectedBluetoothSocket != null;
  }

  @SimpleFunction
  public void Disconnect() {
    // With nothing stored, Disconnect does nothing, so a second call has no effect.
    if (connectedBluetoothSocket != null) {
      try {
        BluetoothReflection.closeBluetoothSocket(connectedBluetoothSocket);
      } catch (IOException e) {
        // the connection is dropped either way
      }
      // Both are cleared even when closing failed, so IsConnected turns false either way.
      connectedBluetoothSocket = null;
      inputStream = null;
    }
  }

  void reportError(String functionName, int errorNumber) {
    form.dispatchErrorOccurredEvent(this, functionName, errorNumber);
  }

  @Override
  public void onDestroy() {
    Disconnect();
  }
}
