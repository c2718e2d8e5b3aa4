/*
 * Shuts down the location client when its owner is cleared. Updates are stopped before the client
 * is destroyed.
 */
package com.google.appinventor.components.runtime;

class GaodeLocationStopper implements OnClearListener{
    final GaodeLocation location;

    GaodeLocationStopper(GaodeLocation location) {
        this.location = location;
    }

    @Override
    public void onClear(){
        location.locationClient.stopLocation();
        location.locationClient.onDestroy();
    }
}
