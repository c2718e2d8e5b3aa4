// Stand-in for the Espressif esptouch SDK (a device's SDK, not served): see EsptouchTask.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
  /** Told, on the task's thread, of each device that has joined the network. */
  void onEsptouchResultAdded(IEsptouchResult result);
}
