package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

/**
 * Once the wake-up permissions are granted, sets up wake-up again with the enable it was asked
 * for.
 */
class WakeUpPermissionCallback extends BulkPermissionRequest {
  final BaiduWP wp;
  final boolean enable;

  WakeUpPermissionCallback(BaiduWP wp, Component component, String methodName, String[] permissions, boolean enable) {
    super(component, methodName, permissions);
    this.wp = wp;
    this.enable = enable;
  }

  @Override
  public void onGranted() {
    BaiduWP.wakeUpPermitted = true;
    wp.setupWakeUp(enable);
  }
}
