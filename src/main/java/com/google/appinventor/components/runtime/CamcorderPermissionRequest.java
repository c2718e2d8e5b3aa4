/*
 * Permission request for video recording. When the request reports a grant, the static
 * havePermission flag is set first and then recording starts on the stored camcorder.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

class CamcorderPermissionRequest extends BulkPermissionRequest {
    CamcorderPermissionRequest(Camcorder camcorder, Component component, String what, String... permissions) {
        super(component, what, permissions);
        this.camcorder = camcorder;
    }

    @Override
    public void onGranted() {
        Camcorder.havePermission = true;
        camcorder.RecordVideo();
    }

    final Camcorder camcorder;
}
