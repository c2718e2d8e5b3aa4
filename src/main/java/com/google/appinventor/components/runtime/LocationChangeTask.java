package com.google.appinventor.components.runtime;

import android.location.Location;

import java.util.Set;

class LocationChangeTask implements Runnable {
  final LocationSensor.LocationNotifier notifier;
  final double latitude;
  final double longitude;
  final double altitude;
  final float speed;
  final Location location;

  LocationChangeTask(LocationSensor.LocationNotifier locationNotifier, double d, double d2, double d3, float f, Location location) {
      this.notifier = locationNotifier;
      this.latitude = d;
      this.longitude = d2;
      this.altitude = d3;
      this.speed = f;
      this.location = location;
  }
  
  @Override
  public void run() {
      LocationSensor component = this.notifier.sensor;
      component.LocationChanged(this.latitude, this.longitude, this.altitude, this.speed);
      for (LocationSensorListener listener : (Set<LocationSensorListener>) component.listeners) {
          listener.onLocationChanged(this.location);
      }
  }
}
