// Stand-in for osmdroid (a map renderer, not served as a usable jar): a map view changed zoom level.
package org.osmdroid.events;

import org.osmdroid.views.MapView;

public class ZoomEvent {
  private final MapView source;
  private final double zoomLevel;

  public ZoomEvent(MapView source, double zoomLevel) {
    this.source = source;
    this.zoomLevel = zoomLevel;
  }

  public MapView getSource() {
    return source;
  }

  public double getZoomLevel() {
    return zoomLevel;
  }
}
