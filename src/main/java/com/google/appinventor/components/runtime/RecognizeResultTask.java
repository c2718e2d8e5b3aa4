package com.google.appinventor.components.runtime;

/**
 * Hands the text read from an image file to the recognizer's AfterRecognize when run.
 */
class RecognizeResultTask implements Runnable {
  final BarcodeReadThread owner;
  final String result;

  RecognizeResultTask(BarcodeReadThread owner, String result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.recognizer.AfterRecognize(result);
  }
}
