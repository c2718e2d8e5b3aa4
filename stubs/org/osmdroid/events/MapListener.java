// Stand-in for osmdroid (a map renderer, not served as a usable jar): told when a map view scrolls or zooms.
package org.osmdroid.events;

public interface MapListener {
  boolean onScroll(ScrollEvent event);

  boolean onZoom(ZoomEvent event);
}
