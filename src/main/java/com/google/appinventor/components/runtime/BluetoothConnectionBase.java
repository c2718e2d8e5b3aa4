package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.BluetoothReflection;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of the Bluetooth components: the connected socket, and the listeners told after it
 * connects and before it disconnects.
 */
public abstract class BluetoothConnectionBase extends AndroidNonvisibleComponent implements OnDestroyListener {
  private final List<BluetoothConnectionListener> connectionListeners = new ArrayList<>();
  private Object connectedBluetoothSocket;
  private InputStream inputStream;

  protected BluetoothConnectionBase(ComponentContainer container) {
    super(container.$form());
    form.registerForOnDestroy(this);
  }

  void addBluetoothConnectionListener(BluetoothConnectionListener listener) {
    connectionListeners.add(listener);
  }

  final void setConnection(Object bluetoothSocket) throws IOException {
    connectedBluetoothSocket = bluetoothSocket;
    inputStream = BluetoothReflection.getInputStream(bluetoothSocket);
    for (BluetoothConnectionListener listener : connectionListeners) {
      listener.afterConnect(this);
    }
  }

  @SimpleProperty
  public boolean IsConnected() {
    return connectedBluetoothSocket != null;
  }

  @SimpleFunction
  public void Disconnect() {
    if (connectedBluetoothSocket != null) {
      for (BluetoothConnectionListener listener : connectionListeners) {
        listener.beforeDisconnect(this);
      }
      try {
        BluetoothReflection.closeBluetoothSocket(connectedBluetoothSocket);
      } catch (IOException e) {
        // the connection is dropped either way
      }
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
