/*
 * Background thread that Base64-decodes the encoded image, turns the bytes into a bitmap with
 * BarcodeRecognizer.decodeBitmap and reads text from it with recognizeText. If any step throws,
 * the result stays empty, and either way it is sent to the form's UI thread in a
 * RecognizeRunnable.
 */
package com.google.appinventor.components.runtime;

import android.util.Base64;

class BarcodeDecodeThread extends Thread {
   final BarcodeRecognizer recognizer;
   final String encodedImage;

   BarcodeDecodeThread(BarcodeRecognizer recognizer, String encodedImage) {
      this.recognizer = recognizer;
      this.encodedImage = encodedImage;
   }

   @Override
   public void run() {
      String result = "";

      try {
         result = this.recognizer.recognizeText(BarcodeRecognizer.decodeBitmap(Base64.decode(this.encodedImage, 0), true));
      } catch (Exception e) {
         // a failed decode leaves the result empty
      }

      // Posted even after a failed decode, so each run hands exactly one result to the UI thread.
      this.recognizer.form.runOnUiThread(new RecognizeRunnable(this, result));
   }
}
