/*
 * Deferred task that raises the Map's LongPressAtPoint event for the latitude and longitude
 * captured when the task was created.
 */
package com.google.appinventor.components.runtime;

class LongPressPointRunnable implements Runnable {
  final Map map;
  final double latitude;
  final double longitude;

  LongPressPointRunnable(Map map, double latitude, double longitude) {
    this.map = map;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public void run() {
    this.map.LongPressAtPoint(this.latitude, this.longitude);
  }
}
