/*
 * Applies a feature's stroke settings to whichever osmdroid overlay it visits. For markers, the
 * icon is fetched again through the controller and handed to a MarkerIconCallback3. Polygons and
 * polylines get the stroke color and a width scaled by display density, and then the map view is
 * invalidated so the change is drawn.
 */
package com.google.appinventor.components.runtime;

import android.util.DisplayMetrics;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.OverlayWithIWVisitor;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

class MapOverlayStyler implements OverlayWithIWVisitor {
    final OsmMapController owner;
    final MapFactory.HasStroke info;

    MapOverlayStyler(OsmMapController owner, MapFactory.HasStroke info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void visit(Marker marker) {
        // The cast requires the feature behind a marker overlay to be a MarkerFeature.
        this.owner.getMarkerDrawable((MapFactory.MarkerFeature)this.info, new MarkerIconCallback3(this, marker));
    }

    @Override
    public void visit(Polygon polygon) {
        DisplayMetrics metrics = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        polygon.setStrokeColor(this.info.StrokeColor());
        float strokeWidth = info.StrokeWidth();
        // Width is in density-independent units, so a width of 3 at density 2.0 becomes 6 pixels.
        polygon.setStrokeWidth(metrics.density * strokeWidth);
        this.owner.mapView.invalidate();
    }

    @Override
    public void visit(Polyline polyline) {
        DisplayMetrics metrics = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        polyline.setColor(this.info.StrokeColor());
        float strokeWidth = info.StrokeWidth();
        polyline.setWidth(metrics.density * strokeWidth);
        this.owner.mapView.invalidate();
    }

}
