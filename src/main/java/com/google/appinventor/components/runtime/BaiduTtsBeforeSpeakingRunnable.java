/*
 * Wraps the TTS component's BeforeSpeaking call in a Runnable, so the call can be posted to
 * another thread.
 */
package com.google.appinventor.components.runtime;

class BaiduTtsBeforeSpeakingRunnable implements Runnable {
    BaiduTtsBeforeSpeakingRunnable(BaiduTTS tts) {
        this.tts = tts;
    }

    @Override
    public void run() {
        tts.BeforeSpeaking();
    }

    final BaiduTTS tts;
}
