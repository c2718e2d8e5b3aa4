/*
 * Runs on the UI thread and hands a recognition result to the recognizer's AfterRecognize event.
 */
package com.google.appinventor.components.runtime;

class BarcodeResultTask implements Runnable{
    final BarcodeThread thread;
    final String result;

    BarcodeResultTask(BarcodeThread thread, String result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        thread.recognizer.AfterRecognize(result);
    }
}
