/*
 * Requests fine location permission from the form when run, and passes itself to the result
 * handler.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;

class LocationPermissionTask implements Runnable{
    final LocationSensor sensor;
    final LocationSensor locationSensor;
    final String name;
    LocationPermissionTask(LocationSensor sensor, LocationSensor locationSensor, String name) {
        this.sensor = sensor;
        this.locationSensor = locationSensor;
        this.name = name;
    }

    @Override
    public void run(){
        // The handler is given this task, so the response can reach locationSensor and name.
        locationSensor.form.askPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                new LocationPermissionHandler(this));
    }
}
