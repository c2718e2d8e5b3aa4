package com.google.appinventor.components.runtime;

class BarcodeResultTask implements Runnable{
    final BarcodeThread recognizer;
    final String result;

    BarcodeResultTask(BarcodeThread recognizer, String result) {
        this.recognizer = recognizer;
        this.result = result;
    }

    @Override
    public void run() {
        recognizer.recognizer.AfterRecognize(result);
    }
}
