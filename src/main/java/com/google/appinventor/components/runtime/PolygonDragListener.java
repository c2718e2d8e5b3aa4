/*
 * Passes osmdroid polygon drag callbacks on to every listener registered on the map controller.
 * When a drag ends, it first writes the dragged shape back into its feature and then announces the
 * stop. The feature's kind decides how the overlay's points are read: a circle takes their average
 * as its centre, a rectangle takes their bounding box, and any other feature is read as a polygon
 * with holes.
 */
package com.google.appinventor.components.runtime;

import org.osmdroid.util.GeoPoint;

class PolygonDragListener implements org.osmdroid.views.overlay.Polygon.OnDragListener {
    final OsmMapController owner;
	final MapFactory.FeatureBase featureTarget;

	PolygonDragListener(OsmMapController owner, final MapFactory.FeatureBase featureTarget) {
		this.owner = owner;
		this.featureTarget = featureTarget;
	}

	@Override
	public void onDrag(final org.osmdroid.views.overlay.Polygon polygon) {
		for (final MapFactory.MapEventListener observer : this.owner.eventListeners) {
			observer.onFeatureDrag(this.featureTarget);
		}
	}

	@Override
	public void onDragEnd(final org.osmdroid.views.overlay.Polygon polygon) {
		if (this.featureTarget instanceof MapFactory.CircleFeature) {
			// The centre is the plain average of the vertices: points (10, 20) and (20, 40) give
			// (15, 30).
			final int n = polygon.getPoints().size();
			double latSum = 0.0;
			double lngSum = 0.0;
			for (final GeoPoint geoPoint : OsmMapController.PolylinePointsConverter.convert(polygon.getPoints())) {
				latSum += geoPoint.getLatitude();
				lngSum += geoPoint.getLongitude();
			}
			// With no points the division would give NaN, so the centre falls back to (0, 0)
			// instead.
			if (n > 0) {
				((MapFactory.CircleFeature) this.featureTarget).updateCenter(latSum / n, lngSum / n);
			} else {
				((MapFactory.CircleFeature) this.featureTarget).updateCenter(0.0, 0.0);
			}
		} else if (this.featureTarget instanceof MapFactory.RectangleFeature) {
			// The bounds start at the opposite world limits, so the first point sets all four;
			// with no points they stay at these values.
			double neLat = -90.0;
			double neLng = -180.0;
			double swLat = 90.0;
			double swLng = 180.0;
			for (final GeoPoint geoPoint : OsmMapController.PolylinePointsConverter.convert(polygon.getPoints())) {
				final double latitude = geoPoint.getLatitude();
				final double longitude = geoPoint.getLongitude();
				neLat = Math.max(neLat, latitude);
				swLat = Math.min(swLat, latitude);
				neLng = Math.max(neLng, longitude);
				swLng = Math.min(swLng, longitude);
			}
			((MapFactory.RectangleFeature) this.featureTarget).updateBounds(neLat, swLng, swLat, neLng);
		} else {
			// Anything that is not a circle or rectangle must be a PolygonFeature whose overlay is
			// a PolygonWithHoles, or these casts throw ClassCastException.
			final OsmMapController.PolygonWithHoles polyWithHoles = (OsmMapController.PolygonWithHoles) polygon;
			((MapFactory.PolygonFeature) this.featureTarget).updatePoints(polyWithHoles.getOuterPoints());
			((MapFactory.PolygonFeature) this.featureTarget).updateHolePoints(polyWithHoles.getHolePoints());
		}
		// Listeners hear the stop only after the feature already holds its new shape.
		for (final MapFactory.MapEventListener observer : this.owner.eventListeners) {
			observer.onFeatureStopDrag(this.featureTarget);
		}
	}

	@Override
	public void onDragStart(final org.osmdroid.views.overlay.Polygon polygon) {
		for (final MapFactory.MapEventListener observer : this.owner.eventListeners) {
			observer.onFeatureStartDrag(this.featureTarget);
		}
	}
}
