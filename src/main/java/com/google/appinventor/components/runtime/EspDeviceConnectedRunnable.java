/*
 * Deferred task that reports one ESP-Touch result to the EspSmartConfig component by passing
 * DeviceConnected the device's address as text and its BSSID.
 */
package com.google.appinventor.components.runtime;

import com.espressif.iot.esptouch.IEsptouchResult;

class EspDeviceConnectedRunnable implements Runnable {
  final EspSmartConfig espSmartConfig;
  final IEsptouchResult result;

  EspDeviceConnectedRunnable(EspSmartConfig espSmartConfig, IEsptouchResult result) {
    this.espSmartConfig = espSmartConfig;
    this.result = result;
  }

  @Override
  public void run() {
    this.espSmartConfig.DeviceConnected(this.result.getInetAddress().getHostAddress(),
        this.result.getBssid());
  }
}
