/*
 * Runnable that calls BeforeFileSave on the given BaiduTTS component when it runs.
 */
package com.google.appinventor.components.runtime;

class BeforeFileSaveRunnable implements Runnable {
    final BaiduTTS tts;

    BeforeFileSaveRunnable(BaiduTTS tts) {
        this.tts = tts;
    }


    @Override
    public void run() {
        this.tts.BeforeFileSave();
    }
}
