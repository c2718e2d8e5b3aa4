/*
 * Bulk permission request for the fingerprint sensor; when the request reports a grant, it sets
 * the sensor's static permission flag and calls Authenticate again.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

class FingerprintPermissionRequest extends BulkPermissionRequest {

    final FingerprintSensor sensor;

    FingerprintPermissionRequest(FingerprintSensor sensor, Component component, String methodName, String... permissions) {
        super(component, methodName, permissions);
        this.sensor = sensor;
    }

    @Override
    public void onGranted() {
        FingerprintSensor.permissionGranted = true;
        sensor.Authenticate();
    }
}
