package com.google.appinventor.components.runtime;

/**
 * Computes a marker's distance to each circle feature type; every visit delegates to the matching
 * compute overload.
 */
final class CircleEvaluator implements MapFactory.FeatureVisitor {

    @Override
    public Object visit(MapFactory.LineStringFeature lineStringFeature, Object[] objArr) {
        return compute(lineStringFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.CircleFeature circleFeature, Object[] objArr) {
        return compute(circleFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature rectangleFeature, Object[] objArr) {
        return compute(rectangleFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature markerFeature, Object[] objArr) {
        return compute(markerFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature polygonFeature, Object[] objArr) {
        return compute(polygonFeature, objArr);
    }


    // objArr[0] is the marker, objArr[1] selects which measure is used
    public Double compute(MapFactory.LineStringFeature lineStringFeature, Object... objArr) {
        // Casts throw if objArr has fewer than two entries, or if the entries are not a Marker and
        // a Boolean.
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], lineStringFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], lineStringFeature));
    }

    public Double compute(MapFactory.CircleFeature circleFeature, Object... objArr) {
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], circleFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], circleFeature));
    }

    public Double compute(MapFactory.RectangleFeature rectangleFeature, Object... objArr) {
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], rectangleFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], rectangleFeature));
    }

    /**
     * This overload never reads objArr[1], so a one-element array is enough. It always uses
     * distanceBetweenEdges, never distanceBetweenCentroids.
     */
    public Double compute(MapFactory.MarkerFeature markerFeature, Object... objArr) {
        return PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], markerFeature);
    }

    public Double compute(MapFactory.PolygonFeature polygonFeature, Object... objArr) {
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], polygonFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], polygonFeature));
    }
}
