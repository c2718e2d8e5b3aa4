/*
 * Handles the camera permission answer for a scan: a grant sets the static cameraPermissionGranted
 * flag and starts DoScan again, while a denial raises a permission-denied event for CAMERA.
 */
package com.google.appinventor.components.runtime;

class PermissionScanHandler implements PermissionResultHandler {
  final BarcodeScanner scanner;

  PermissionScanHandler(BarcodeScanner scanner) {
      this.scanner = scanner;
  }
  
  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
      if (granted) {
          BarcodeScanner.cameraPermissionGranted = true;
          scanner.DoScan();
      } else {
          scanner.form.dispatchPermissionDeniedEvent(scanner, "DoScan", "android.permission.CAMERA");
      }
  }
}
