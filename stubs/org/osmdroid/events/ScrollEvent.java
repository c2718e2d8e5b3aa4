// Stand-in for osmdroid (a map renderer, not served as a usable jar): a map view moved.
package org.osmdroid.events;

import org.osmdroid.views.MapView;

public class ScrollEvent {
  public ScrollEvent(MapView source) {
  }
}
