// Stand-in for osmdroid (a map renderer, not served as a usable jar): a map view changed zoom level.
package org.osmdroid.events;

import org.osmdroid.views.MapView;

public class ZoomEvent {
  public ZoomEvent(MapView source, double zoomLevel) {
  }
}
