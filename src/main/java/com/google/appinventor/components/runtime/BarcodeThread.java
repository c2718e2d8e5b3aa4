/*
 * Runs text recognition on a bitmap off the UI thread, then hands the recognized value back to the
 * UI thread through a BarcodeResultTask.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;

class BarcodeThread extends Thread {
  final BarcodeRecognizer recognizer;
  final Bitmap bitmap;

  BarcodeThread(BarcodeRecognizer recognizer, Bitmap toRecognize) {
    this.recognizer = recognizer;
    bitmap = toRecognize;
  }

  @Override
  public void run() {
    final String value = recognizer.recognizeText(bitmap);

    recognizer.form.runOnUiThread(new BarcodeResultTask(this, value));
  }
}
