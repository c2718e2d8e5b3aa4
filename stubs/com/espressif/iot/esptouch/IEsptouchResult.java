// Stand-in for the Espressif esptouch SDK (a device's SDK, not served): see EsptouchTask.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
  boolean isSuc();

  boolean isCancelled();

  String getBssid();

  InetAddress getInetAddress();
}
