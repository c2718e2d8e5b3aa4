package com.google.appinventor.components.runtime;

/**
 * Passes the captured status to BaiduTTS.Speaking when run.
 */
class BaiduSpeakingRunnable implements Runnable {
  final int status;
      final BaiduTTS tts;

  BaiduSpeakingRunnable(BaiduTTS baiduTTS, int i) {
    this.tts = baiduTTS;
      this.status = i;
  }

  @Override
  public void run() {
    this.tts.Speaking(this.status);
  }
}
