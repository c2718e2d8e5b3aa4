package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

/**
 * Bulk permission request that starts authentication once the permissions are granted.
 */
class FingerprintPermissionRequest extends BulkPermissionRequest {

    final FingerprintSensor sensor;

    FingerprintPermissionRequest(FingerprintSensor fingerprintsensor, Component component, String s, String... permissions) {
        super(component, s, permissions);
        sensor = fingerprintsensor;
    }

    @Override
    public void onGranted() {
        // The flag is static and is set before Authenticate, so the call sees it.
        FingerprintSensor.permissionGranted = true;
        sensor.Authenticate();
    }
}
