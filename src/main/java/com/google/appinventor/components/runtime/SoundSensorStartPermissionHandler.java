/*
 * Handles the RECORD_AUDIO permission answer for SoundSensor.Start. A grant sets the static
 * havePermission flag and starts sampling, and a denial dispatches Start's permission-denied
 * event.
 */
package com.google.appinventor.components.runtime;

class SoundSensorStartPermissionHandler implements PermissionResultHandler {
    final SoundSensor sensor;

    SoundSensorStartPermissionHandler(SoundSensor soundSensor) {
        this.sensor = soundSensor;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            SoundSensor.havePermission = true;
            this.sensor.startSampling();
            return;
        }
        this.sensor.form.dispatchPermissionDeniedEvent(this.sensor, "Start", "android.permission.RECORD_AUDIO");
    }
}
