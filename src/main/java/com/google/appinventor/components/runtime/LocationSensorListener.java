package com.google.appinventor.components.runtime;

import android.location.Location;

/**
 * Told of each location fix of a location sensor it was added to.
 */
public interface LocationSensorListener {
  void onLocationChanged(Location location);
}
