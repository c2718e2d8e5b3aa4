package com.google.appinventor.components.runtime;

class EspBroadcastPermissionHandler implements PermissionResultHandler {
  final EspSmartConfig config;
  final String executionId;
  final String bssid;
  final String password;
  final int interval;
      final boolean broadcastAddress;

  EspBroadcastPermissionHandler(EspSmartConfig espSmartConfig, String str, String str2, String str3, int i, boolean z) {
    this.config = espSmartConfig;

    this.executionId = str;
      this.bssid = str2;
      this.password = str3;
      this.interval = i;
      this.broadcastAddress = z;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      // The grant is stored in a static flag, and startBroadcast is then retried with the captured
      // arguments.
      EspSmartConfig.havePermission = true;
      this.config.startBroadcast(this.executionId, this.bssid, this.password, this.interval, this.broadcastAddress);
      return;
    }
    // A denial always names ACCESS_FINE_LOCATION, whatever permission string was passed in.
    this.config.form.dispatchPermissionDeniedEvent(this.config, "StartBroadcast", "android.permission.ACCESS_FINE_LOCATION");
    return;
  }
}
