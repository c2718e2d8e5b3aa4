/*
 * Handles the answer to a BaiduTTS permission request: a grant sets the static flag, shared by all
 * instances, and starts the synthesizer; a denial is reported for Setup.
 */
package com.google.appinventor.components.runtime;

class BaiduTtsPermissionHandler implements PermissionResultHandler {

    final BaiduTTS tts;

    BaiduTtsPermissionHandler(BaiduTTS tts) {
        this.tts = tts;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if(granted) {
            BaiduTTS.phoneStatePermitted = true;
            tts.initSynthesizer();
            return;
        } else {
            tts.form.dispatchPermissionDeniedEvent(tts, "Setup", permission);
            return;
        }
    }
}
