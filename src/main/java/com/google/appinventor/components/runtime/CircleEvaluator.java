package com.google.appinventor.components.runtime;

/**
 * Computes a marker's distance to each circle feature type; every visit delegates to the matching
 * compute overload.
 */
final class CircleEvaluator implements MapFactory.FeatureVisitor {

    @Override
    public Object visit(MapFactory.LineStringFeature circleOperandA, Object[] objArr) {
        return compute(circleOperandA, objArr);
    }

    @Override
    public Object visit(MapFactory.CircleFeature circleFeature, Object[] objArr) {
        return compute(circleFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature circleOperandC, Object[] objArr) {
        return compute(circleOperandC, objArr);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature circleOperandD, Object[] objArr) {
        return compute(circleOperandD, objArr);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature circleOperandE, Object[] objArr) {
        return compute(circleOperandE, objArr);
    }


    // objArr[0] is the marker, objArr[1] selects which measure is used
    public Double compute(MapFactory.LineStringFeature circleOperandA, Object... objArr) {
        // Casts throw if objArr has fewer than two entries, or if the entries are not a Marker and
        // a Boolean.
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], circleOperandA));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], circleOperandA));
    }

    public Double compute(MapFactory.CircleFeature circleFeature, Object... objArr) {
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], circleFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], circleFeature));
    }

    public Double compute(MapFactory.RectangleFeature circleOperandC, Object... objArr) {
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], circleOperandC));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], circleOperandC));
    }

    /**
     * This overload never reads objArr[1], so a one-element array is enough. It always uses
     * distanceBetweenEdges, never distanceBetweenCentroids.
     */
    public Double compute(MapFactory.MarkerFeature circleOperandD, Object... objArr) {
        return PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], circleOperandD);
    }

    public Double compute(MapFactory.PolygonFeature circleOperandE, Object... objArr) {
        if (((Boolean) objArr[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) objArr[0], circleOperandE));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) objArr[0], circleOperandE));
    }
}
