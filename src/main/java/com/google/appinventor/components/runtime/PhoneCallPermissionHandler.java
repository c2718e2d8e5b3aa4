/*
 * Handles the call-phone permission answer: a grant sets the static flag and places the call
 * directly; a denial raises a permission-denied event for MakePhoneCall.
 */
package com.google.appinventor.components.runtime;

class PhoneCallPermissionHandler implements PermissionResultHandler {

    final PhoneCall call;

    PhoneCallPermissionHandler(PhoneCall call) {
        this.call = call;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if(granted) {
            PhoneCall.callPermissionGranted = true;
            call.MakePhoneCallDirect();
            return;
        } else {
            call.form.dispatchPermissionDeniedEvent(call, "MakePhoneCall", "android.permission.CALL_PHONE");
            return;
        }
    }
}
