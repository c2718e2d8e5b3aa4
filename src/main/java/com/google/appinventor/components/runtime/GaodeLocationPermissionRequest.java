/*
 * Requests a set of permissions for a component. On grant it sets the
 * GaodeLocation.permissionGranted flag and starts locating.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

class GaodeLocationPermissionRequest extends BulkPermissionRequest {
    final GaodeLocation location;

    GaodeLocationPermissionRequest(GaodeLocation gaodeLocation, Component component, String methodName, String... permissions) {
        super(component, methodName, permissions);
        this.location = gaodeLocation;
    }

    @Override
    public void onGranted() {
        // The flag is static, so it applies to every GaodeLocation, not only this one.
        GaodeLocation.permissionGranted = true;
        this.location.startLocation();
    }
}
