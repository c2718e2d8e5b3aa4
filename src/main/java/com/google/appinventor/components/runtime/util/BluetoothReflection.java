package com.google.appinventor.components.runtime.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

/**
 * Bluetooth calls made by reflection, so that the components hold the adapter and sockets as
 * plain objects and load on devices without Bluetooth classes.
 */
public final class BluetoothReflection {
  private BluetoothReflection() {
  }

  /**
   * The device's adapter, or null when it has none.
   */
  public static Object getBluetoothAdapter() {
    try {
      return Class.forName("android.bluetooth.BluetoothAdapter").getMethod("getDefaultAdapter").invoke(null);
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean isBluetoothEnabled(Object adapter) {
    try {
      return (Boolean) invoke(adapter, "isEnabled");
    } catch (IOException e) {
      return false;
    }
  }

  public static Object listenUsingRfcommWithServiceRecord(Object adapter, String name, UUID uuid) throws IOException {
    return invoke(adapter, "listenUsingRfcommWithServiceRecord", new Class<?>[] {String.class, UUID.class}, name, uuid);
  }

  /**
   * Waits for a device to connect and gives its socket.
   */
  public static Object accept(Object serverSocket) throws IOException {
    return invoke(serverSocket, "accept");
  }

  public static void closeServerSocket(Object serverSocket) throws IOException {
    invoke(serverSocket, "close");
  }

  public static InputStream getInputStream(Object socket) throws IOException {
    return (InputStream) invoke(socket, "getInputStream");
  }

  public static void closeBluetoothSocket(Object socket) throws IOException {
    invoke(socket, "close");
  }

  private static Object invoke(Object target, String method) throws IOException {
    return invoke(target, method, new Class<?>[0]);
  }

  private static Object invoke(Object target, String method, Class<?>[] types, Object... args) throws IOException {
    try {
      return target.getClass().getMethod(method, types).invoke(target, args);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof IOException) {
        throw (IOException) e.getCause();
      }
      throw new IOException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IOException(e);
    }
  }
}
