/*
 * Receives a permission answer for the speech recognizer: a grant calls Start again, and a refusal
 * makes the form raise its permission-denied event for Start with the refused permission.
 */
package com.google.appinventor.components.runtime;

class BaiduAsrPermissionHandler implements PermissionResultHandler {
    BaiduAsrPermissionHandler(BaiduASR baiduAsr){
        this.baiduAsr = baiduAsr;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            baiduAsr.Start();
        } else {
            baiduAsr.form.dispatchPermissionDeniedEvent(baiduAsr,
                    "Start", permission);
        }
    }
    final BaiduASR baiduAsr;
}
