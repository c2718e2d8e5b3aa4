/*
 * DoScan needs the camera permission first. Without it, DoScan asks the form and returns. With it,
 * DoScan registers this component once for activity results and starts the scan intent under the
 * code it got. resultReturned accepts only its own code, an OK result and data carrying the
 * scanned text. It then stores that text and raises AfterScan.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;

/**
 * Non-visible component that scans a barcode with the camera through a scanner app, and hands
 * back its text.
 */
public class BarcodeScanner extends AndroidNonvisibleComponent implements ActivityResultListener {
  static final String SCAN_INTENT = "com.google.zxing.client.android.SCAN";
  static final String SCAN_RESULT = "SCAN_RESULT";
  static boolean cameraPermissionGranted = false;
  /**
   * Empty until the first successful scan. A canceled scan leaves the last text in place.
   */
  private String result = "";
  private int requestCode;

  public BarcodeScanner(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String Result() {
    return result;
  }

  @SimpleFunction
  public void DoScan() {
    if (!cameraPermissionGranted) {
      form.askPermission("android.permission.CAMERA", new PermissionScanHandler(this));
      return;
    }
    // Zero means not yet registered. Later scans reuse the first code instead of registering
    // again.
    if (requestCode == 0) {
      requestCode = form.registerForActivityResult(this);
    }
    try {
      form.startActivityForResult(new Intent(SCAN_INTENT), requestCode);
    } catch (ActivityNotFoundException e) {
      form.dispatchErrorOccurredEvent(this, "DoScan", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
    }
  }

  @Override
  public void resultReturned(int requestCode, int resultCode, Intent data) {
    // The form may pass results meant for other components, so anything with another code, a
    // cancel or a missing extra is dropped.
    if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null
        && data.hasExtra(SCAN_RESULT)) {
      result = data.getStringExtra(SCAN_RESULT);
      AfterScan(result);
    }
  }

  @SimpleEvent
  public void AfterScan(String result) {
    EventDispatcher.dispatchEvent(this, "AfterScan", result);
  }
}
