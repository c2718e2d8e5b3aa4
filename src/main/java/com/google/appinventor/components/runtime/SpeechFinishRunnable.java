package com.google.appinventor.components.runtime;

/**
 * Raises AfterSpeaking on the BaiduTTS when run.
 */
class SpeechFinishRunnable implements Runnable {
  final BaiduTTS tts;

  SpeechFinishRunnable(BaiduTTS tts) {
    this.tts = tts;
  }

  @Override
  public void run() {
    tts.AfterSpeaking();
  }
}
