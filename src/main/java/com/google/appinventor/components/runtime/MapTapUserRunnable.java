/*
 * Captures a latitude and a longitude when built and, when run, fires the map's TapAtUser event
 * with that same pair.
 */
package com.google.appinventor.components.runtime;

class MapTapUserRunnable implements Runnable {
    final Map map;
    final double latitude;
    final double longitude;

    MapTapUserRunnable(Map map, double latitude, double longitude) {
        this.map = map;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        this.map.TapAtUser(this.latitude, this.longitude);
    }
}
