/*
 * Resumes GetText after a permission answer. A grant sets SpeechRecognizer's static havePermission
 * flag and calls GetText on owner.owner again, and a denial dispatches a RECORD_AUDIO
 * permission-denied event for GetText.
 */
package com.google.appinventor.components.runtime;

class SpeechGetTextPermissionHandler implements PermissionResultHandler {
    final AudioPermissionRequester owner;

    SpeechGetTextPermissionHandler(AudioPermissionRequester audioPermissionRequester) {
        this.owner = audioPermissionRequester;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            SpeechRecognizer.havePermission = true;
            this.owner.owner.GetText();
        } else {
            this.owner.owner.form.dispatchPermissionDeniedEvent(this.owner.owner, "GetText", "android.permission.RECORD_AUDIO");
        }
    }
}
