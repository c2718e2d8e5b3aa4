/*
 * When run, hands the found string to AfterRecognize on the recognizer of the given
 * BarcodeDecodeThread.
 */
package com.google.appinventor.components.runtime;

class RecognizeRunnable implements Runnable {
  final BarcodeDecodeThread owner;
  final String result;

  RecognizeRunnable(BarcodeDecodeThread recognizerThread, String found) {
    owner = recognizerThread;
    result = found;
  }

  @Override
  public void run() {
    owner.recognizer.AfterRecognize(result);
  }
}
