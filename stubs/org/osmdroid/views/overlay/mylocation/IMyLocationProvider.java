// Stand-in for osmdroid (a map renderer, not served as a usable jar): where the user's location
// overlay gets the user's location.
package org.osmdroid.views.overlay.mylocation;

import android.location.Location;

public interface IMyLocationProvider {
  Location getLastKnownLocation();
}
