/*
 * Wraps a map so that running it fires that map's ZoomChange event.
 */
package com.google.appinventor.components.runtime;

class MapZoomChangeRunnable implements Runnable {
    final Map map;

    MapZoomChangeRunnable(Map map) {
        this.map = map;
    }

    @Override
    public void run() {
        this.map.ZoomChange();
    }
}
