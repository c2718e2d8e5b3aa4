/*
 * Runnable that asks the speech recognizer's form for the record-audio permission, with a handler
 * that wraps this request.
 */
package com.google.appinventor.components.runtime;

class AudioPermissionRequester implements Runnable {

    final SpeechRecognizer owner;

    AudioPermissionRequester(SpeechRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.form.askPermission("android.permission.RECORD_AUDIO", new SpeechGetTextPermissionHandler(this));
    }
}
