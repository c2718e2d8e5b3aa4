/*
 * Handles the storage permission answer for a file scan: a grant records it in a static flag and
 * retries ScanFromFile with the kept path, while a denial raises the form's permission-denied
 * event.
 */
package com.google.appinventor.components.runtime;

class BarcodeFileScanHandler implements PermissionResultHandler {
    final BarcodeRecognizer recognizer;
    final String path;

    BarcodeFileScanHandler(BarcodeRecognizer recognizer, String path) {
        this.recognizer = recognizer;
        this.path = path;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            BarcodeRecognizer.storagePermissionGranted = true;
            recognizer.ScanFromFile(this.path);
        } else {
            recognizer.form.dispatchPermissionDeniedEvent(recognizer, "ScanFromFile", permission);
        }
    }
}
