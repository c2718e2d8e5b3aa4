/*
 * Posts one location fix to a LocationSensor: it fires the component's LocationChanged event with
 * the unpacked values, then gives each registered listener the raw Location.
 */
package com.google.appinventor.components.runtime;

import android.location.Location;

class LocationChangeTask implements Runnable {
  final LocationSensor.LocationNotifier notifier;
  final double latitude;
  final double longitude;
  final double altitude;
  final float speed;
  final Location location;

  LocationChangeTask(LocationSensor.LocationNotifier notifier, double latitude, double longitude, double altitude, float speed, Location location) {
      this.notifier = notifier;
      this.latitude = latitude;
      this.longitude = longitude;
      this.altitude = altitude;
      this.speed = speed;
      this.location = location;
  }
  
  @Override
  public void run() {
      LocationSensor component = this.notifier.sensor;
      component.LocationChanged(this.latitude, this.longitude, this.altitude, this.speed);
      // Listeners run after the event, in the iteration order of the listeners collection, and
      // receive the full Location rather than the four numbers.
      for (LocationSensorListener listener : component.listeners) {
          listener.onLocationChanged(this.location);
      }
  }
}
