/*
 * Holds the arguments of a StartBroadcast call while a permission prompt is open. Once the
 * permission is granted, it replays the call with the same ssid, bssid, password, device count and
 * broadcast flag.
 */
package com.google.appinventor.components.runtime;

class EspBroadcastPermissionHandler implements PermissionResultHandler {
  final EspSmartConfig config;
  final String ssid;
  final String bssid;
  final String password;
  final int deviceCount;
      final boolean broadcast;

  EspBroadcastPermissionHandler(EspSmartConfig config, String ssid, String bssid, String password, int deviceCount, boolean broadcast) {
    this.config = config;

    this.ssid = ssid;
      this.bssid = bssid;
      this.password = password;
      this.deviceCount = deviceCount;
      this.broadcast = broadcast;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      // The static havePermission flag is shared by every EspSmartConfig and is set before the
      // replay.
      EspSmartConfig.havePermission = true;
      this.config.startBroadcast(this.ssid, this.bssid, this.password, this.deviceCount, this.broadcast);
      return;
    }
    // The denied event always names fine location, whatever permission string the response
    // carried.
    this.config.form.dispatchPermissionDeniedEvent(this.config, "StartBroadcast", "android.permission.ACCESS_FINE_LOCATION");
    return;
  }
}
