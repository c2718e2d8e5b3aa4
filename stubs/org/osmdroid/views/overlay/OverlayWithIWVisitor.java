// Stand-in for osmdroid (a map renderer, not served as a usable jar): does something for each kind
// of overlay with an info window.
package org.osmdroid.views.overlay;

public interface OverlayWithIWVisitor {
  void visit(Marker marker);

  void visit(Polygon polygon);

  void visit(Polyline polyline);
}
