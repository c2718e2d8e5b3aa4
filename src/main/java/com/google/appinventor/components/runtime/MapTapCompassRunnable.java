/*
 * Captures a latitude and a longitude when built and, when run, fires the map's TapAtCompass event
 * with that same pair.
 */
package com.google.appinventor.components.runtime;

class MapTapCompassRunnable implements Runnable {
    final Map map;
    final double latitude;
    final double longitude;

    MapTapCompassRunnable(Map map, double latitude, double longitude) {
        this.map = map;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        this.map.TapAtCompass(this.latitude, this.longitude);
    }
}
