package com.google.appinventor.components.runtime;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.OverlayWithIWVisitor;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/**
 * Brings a feature's fill color to its overlay: a marker gets a new icon, a polygon its fill;
 * lines have no fill.
 */
class MarkerIconLoader implements OverlayWithIWVisitor {
  final OsmMapController component;
  final MapFactory.FillColorFeature info;

  MarkerIconLoader(OsmMapController component, MapFactory.FillColorFeature info) {
    this.component = component;
    this.info = info;
  }

  @Override
  public void visit(Marker marker) {
    component.getMarkerDrawable((MapFactory.MarkerFeature) info, new MarkerIconCallback(this, marker));
  }

  @Override
  public void visit(Polygon polygon) {
    polygon.setFillColor(info.FillColor());
    component.mapView.invalidate();
  }

  @Override
  public void visit(Polyline polyline) {
  }
}
