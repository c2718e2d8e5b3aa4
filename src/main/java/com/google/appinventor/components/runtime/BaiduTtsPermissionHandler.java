package com.google.appinventor.components.runtime;

/**
 * Starts the synthesizer once the permission is granted. Otherwise it reports the denial for
 * Setup.
 */
class BaiduTtsPermissionHandler implements PermissionResultHandler {

    final BaiduTTS tts;

    BaiduTtsPermissionHandler(BaiduTTS baiduttsimpl) {
        tts = baiduttsimpl;
    }

    @Override
    public void HandlePermissionResponse(String s, boolean flag) {
        if(flag) {
            // The flag is static, so every instance sees the grant.
            BaiduTTS.phoneStatePermitted = true;
            tts.initSynthesizer();
            return;
        } else {
            tts.form.dispatchPermissionDeniedEvent(tts, "Setup", s);
            return;
        }
    }
}
