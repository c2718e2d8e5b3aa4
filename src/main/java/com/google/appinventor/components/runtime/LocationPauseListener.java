/*
 * Stops the stored GaodeLocation's location client each time onPause is called.
 */
package com.google.appinventor.components.runtime;

class LocationPauseListener implements OnPauseListener {
  final GaodeLocation owner;

  LocationPauseListener(GaodeLocation location) {
    owner = location;
  }

  @Override
  public void onPause() {
    owner.locationClient.stopLocation();
  }
}
