/*
 * Holds a status value until run, then passes it to the BaiduTTS Speaking method.
 */
package com.google.appinventor.components.runtime;

class BaiduSpeakingRunnable implements Runnable {
  final int status;
      final BaiduTTS tts;

  BaiduSpeakingRunnable(BaiduTTS tts, int status) {
    this.tts = tts;
      this.status = status;
  }

  @Override
  public void run() {
    this.tts.Speaking(this.status);
  }
}
