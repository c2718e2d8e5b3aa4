/*
 * AcceptConnection checks that an adapter exists and is enabled. It then opens a listening socket
 * under the given service name and a fixed UUID, stores it, and starts a thread to wait for a
 * device. Any failure before the thread starts is reported as an error and nothing is stored.
 * IsAccepting and StopAccepting both use the stored listening socket. On destroy, listening stops
 * before the base class disconnects.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.BluetoothReflection;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Non-visible component that waits for one Bluetooth device to connect to a named serial-port
 * service; ConnectionAccepted tells when one has.
 */
public class BluetoothServer extends BluetoothConnectionBase {
  private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  /**
   * Atomic because the accept thread and the UI thread both reach it. Package-private so the
   * accept runnable can read it.
   */
  final AtomicReference<Object> serverSocketRef = new AtomicReference<>();

  public BluetoothServer(ComponentContainer container) {
    super(container);
  }

  @SimpleFunction
  public void AcceptConnection(String serviceName) {
    Object adapter = BluetoothReflection.getBluetoothAdapter();
    if (adapter == null || !BluetoothReflection.isBluetoothEnabled(adapter)) {
      reportError("AcceptConnection", ErrorMessages.ERROR_BLUETOOTH_UNABLE_TO_ACCEPT);
      return;
    }
    try {
      serverSocketRef.set(BluetoothReflection.listenUsingRfcommWithServiceRecord(adapter, serviceName, SPP_UUID));
    } catch (IOException e) {
      reportError("AcceptConnection", ErrorMessages.ERROR_BLUETOOTH_UNABLE_TO_ACCEPT);
      return;
    }
    // Waiting for a device blocks, so it runs on its own thread, not the caller's. The function
    // name is passed along with it.
    new Thread(new BluetoothAcceptRunnable(this, "AcceptConnection")).start();
  }

  @SimpleProperty
  public boolean IsAccepting() {
    return serverSocketRef.get() != null;
  }

  @SimpleFunction
  public void StopAccepting() {
    // getAndSet takes and clears the socket in one step, so only one caller closes a given socket.
    Object serverSocket = serverSocketRef.getAndSet(null);
    if (serverSocket != null) {
      try {
        BluetoothReflection.closeServerSocket(serverSocket);
      } catch (IOException e) {
        // no longer accepting either way
      }
    }
  }

  @SimpleEvent
  public void ConnectionAccepted() {
    EventDispatcher.dispatchEvent(this, "ConnectionAccepted");
  }

  @Override
  public void onDestroy() {
    // Listening stops first, then the base class closes any connected socket.
    StopAccepting();
    super.onDestroy();
  }
}
