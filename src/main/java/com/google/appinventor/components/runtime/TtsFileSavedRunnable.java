/*
 * When run, calls AfterFileSaved on the stored BaiduTTS component.
 */
package com.google.appinventor.components.runtime;

/**
 * After Save Listener Class
 */
class TtsFileSavedRunnable implements Runnable {
  final BaiduTTS tts;

  TtsFileSavedRunnable(BaiduTTS tts) {
    this.tts = tts;
  }

  @Override
  public void run() {
      tts.AfterFileSaved();
  }
}
