/*
 * Publishes a location fix. If the changed flag is set, LocationChanged fires first; then the raw
 * AMapLocation goes to every registered sensor listener.
 */
package com.google.appinventor.components.runtime;

import com.amap.api.location.AMapLocation;

import java.util.Iterator;

class GaodeLocationNotifier implements Runnable {
    final GaodeLocation owner;
    final boolean changed;
    final AMapLocation location;

    GaodeLocationNotifier(GaodeLocation owner, boolean changed, AMapLocation location) {
        this.owner = owner;
        this.changed = changed;
        this.location = location;
    }

    @Override
    public void run() {
        if (this.changed) {
            // The event reads coordinates stored on the owner rather than this location object, so
            // those fields must already be set when this runs.
            owner.LocationChanged(owner.latitude, owner.longitude, owner.altitude, owner.speed);
        }

        Iterator iterator = owner.listeners.iterator();

        while(iterator.hasNext()) {
            LocationSensorListener listener = (LocationSensorListener)iterator.next();
            listener.onLocationChanged(this.location);
        }

    }
}
