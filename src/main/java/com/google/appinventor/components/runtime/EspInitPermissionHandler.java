/*
 * Handles the permission answer requested during EspSmartConfig initialization. A grant sets the
 * shared static flag and re-runs Initialize; a denial raises the form's permission-denied event
 * naming Initialize and the answered permission.
 */
package com.google.appinventor.components.runtime;

class EspInitPermissionHandler implements PermissionResultHandler {
  final EspSmartConfig espSmartConfig;

  EspInitPermissionHandler(EspSmartConfig espSmartConfig) {
    this.espSmartConfig = espSmartConfig;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      EspSmartConfig.permissionGranted = true;
      this.espSmartConfig.Initialize();
    } else {
      this.espSmartConfig.form.dispatchPermissionDeniedEvent(this.espSmartConfig, "Initialize",
          permission);
    }
  }
}
