package com.google.appinventor.components.runtime;

class PermissionScanHandler implements PermissionResultHandler {
  final BarcodeScanner scanner;

  PermissionScanHandler(BarcodeScanner barcodeScanner) {
      this.scanner = barcodeScanner;
  }
  
  @Override
  public void HandlePermissionResponse(String str, boolean z) {
      BarcodeScanner barcodeScanner = this.scanner;
      if (z) {
          BarcodeScanner.cameraPermissionGranted = true;
          barcodeScanner.DoScan();
      } else {
          barcodeScanner.form.dispatchPermissionDeniedEvent(barcodeScanner, "DoScan", "android.permission.CAMERA");
      }
  }
}
