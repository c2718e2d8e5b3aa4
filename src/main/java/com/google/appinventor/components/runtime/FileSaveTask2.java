package com.google.appinventor.components.runtime;

/**
 * Runnable that calls BeforeFileSave on the BaiduTTS instance when it runs.
 */
class FileSaveTask2 implements Runnable {
    final BaiduTTS tts;

    FileSaveTask2(BaiduTTS tts) {
        this.tts = tts;
    }


    @Override
    public void run() {
        this.tts.BeforeFileSave();
    }
}
