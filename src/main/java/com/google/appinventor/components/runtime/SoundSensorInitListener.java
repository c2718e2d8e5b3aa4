/*
 * Marks the sound sensor initialized when its setup completes, and starts listening at that point
 * if a start was already requested.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.OnInitializeListener;

class SoundSensorInitListener implements OnInitializeListener {
    final SoundSensor sensor;

    SoundSensorInitListener(SoundSensor soundSensor) {
        this.sensor = soundSensor;
    }

    @Override
    public void onInitialize() {
        this.sensor.initialized = true;
        // A start requested before initialization is held until this point.
        if (this.sensor.startRequested) {
            this.sensor.startListening();
        }
    }
}
