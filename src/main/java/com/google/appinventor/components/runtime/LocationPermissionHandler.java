/*
 * Acts on the answer to a location permission request for the sensor held by the task.
 */
package com.google.appinventor.components.runtime;

/**
 * Permission response processor for location providers.
 */
class LocationPermissionHandler implements PermissionResultHandler {
  final LocationPermissionTask owner;

  LocationPermissionHandler(LocationPermissionTask task) {
    owner = task;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
      if (granted) {
        // This is a static flag, so the result applies to every LocationSensor.
        LocationSensor.locationPermitted = true;
        owner.locationSensor.RefreshProvider(owner.name);
      } else {
        LocationSensor.locationPermitted = false;
        // A denial disables the sensor and reports fine location as the missing permission.
        owner.locationSensor.enabled = false;
        owner.locationSensor.form.dispatchPermissionDeniedEvent(owner.locationSensor,
            owner.name, "android.permission.ACCESS_FINE_LOCATION");
      }
    }
}
