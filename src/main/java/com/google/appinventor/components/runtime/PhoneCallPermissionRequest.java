/*
 * Completes a phone call once the bulk permission request has been granted.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

class PhoneCallPermissionRequest extends BulkPermissionRequest {
    final PhoneCall call;

    PhoneCallPermissionRequest(PhoneCall call, Component component, String methodName, String... permissions) {
        super(component, methodName, permissions);
        this.call = call;
    }

    @Override
    public void onGranted() {
        // Places the call only after every permission in the request was granted.
        call.makeCall();
    }

}
