package com.google.appinventor.components.runtime;

class BarcodeFileScanHandler implements PermissionResultHandler {
    final BarcodeRecognizer recognizer;
    final String path;

    BarcodeFileScanHandler(BarcodeRecognizer barcodeRecognizer, String str) {
        this.recognizer = barcodeRecognizer;
        this.path = str;
    }

    @Override
    public void HandlePermissionResponse(String str, boolean z) {
        BarcodeRecognizer barcodeRecognizer = this.recognizer;
        if (z) {
            BarcodeRecognizer.storagePermissionGranted = true;
            barcodeRecognizer.ScanFromFile(this.path);
        } else {
            barcodeRecognizer.form.dispatchPermissionDeniedEvent(barcodeRecognizer, "ScanFromFile", str);
        }
    }
}
