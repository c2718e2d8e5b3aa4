// Stand-in for osmdroid (a map renderer, not served as a usable jar): moves and zooms a map view.
package org.osmdroid.api;

public interface IMapController {
  void setZoom(double zoomLevel);

  void setCenter(IGeoPoint point);

  boolean zoomIn();

  boolean zoomOut();

  /** Moves to the point at the zoom level (if not null); the stand-in does not animate. */
  void animateTo(IGeoPoint point, Double zoomLevel, Long speed);
}
