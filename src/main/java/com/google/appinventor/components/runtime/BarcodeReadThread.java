/*
 * Reads an image file off the UI thread, decodes it to a bitmap and runs barcode recognition on
 * it. It then posts the text to the UI thread for the recognizer's event.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;

import com.google.appinventor.components.runtime.util.FileUtil;

class BarcodeReadThread extends Thread{
    final String path;
    final BarcodeRecognizer recognizer;

    BarcodeReadThread(BarcodeRecognizer recognizer, String path) {
        this.recognizer = recognizer;
        this.path = path;
    }

    @Override
    public void run() {
        // Stays empty if reading, decoding or recognition throws, because every exception is
        // swallowed.
        String result = "";
        try {
            byte[] imageData = FileUtil.readFile(recognizer.form, path);
            Bitmap bm = BarcodeRecognizer.decodeBitmap(imageData, true);
            result = recognizer.recognizeText(bm);
        } catch (Exception e) {
        }
        // 回到主线程执行事件
        recognizer.form.runOnUiThread(new RecognizeResultTask(this, result));
    }
}
