package com.google.appinventor.components.runtime;

/**
 * Visitor that measures the distance from a marker to a map feature. Each visit method passes its
 * args array unchanged to the compute overload for that feature type. compute reads the marker
 * from args[0] and, for every type except markers, a Boolean from args[1]. True selects
 * PolygonMeasure.distanceBetweenCentroids and false selects distanceBetweenEdges, and the distance
 * is returned as a Double.
 */
final class CircleEvaluator implements MapFactory.FeatureVisitor {

    @Override
    public Object visit(MapFactory.LineStringFeature lineStringFeature, Object[] args) {
        // The visitor's args array is passed straight in as the varargs array, so compute reads
        // the caller's entries by index.
        return compute(lineStringFeature, args);
    }

    @Override
    public Object visit(MapFactory.CircleFeature circleFeature, Object[] args) {
        return compute(circleFeature, args);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature rectangleFeature, Object[] args) {
        return compute(rectangleFeature, args);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature markerFeature, Object[] args) {
        return compute(markerFeature, args);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature polygonFeature, Object[] args) {
        return compute(polygonFeature, args);
    }


    // args[0] is the marker, args[1] selects which measure is used
    public Double compute(MapFactory.LineStringFeature lineStringFeature, Object... args) {
        // Casts throw if args has fewer than two entries, or if the entries are not a Marker and
        // a Boolean.
        if (((Boolean) args[1]).booleanValue()) {
            // Example: args {marker, true} measures centroid to centroid, and args {marker, false}
            // falls through to the edge-to-edge distance below.
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) args[0], lineStringFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) args[0], lineStringFeature));
    }

    public Double compute(MapFactory.CircleFeature circleFeature, Object... args) {
        // This overload follows the same args rules as the line-string one. A null args[1] throws
        // NullPointerException when it is unboxed.
        if (((Boolean) args[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) args[0], circleFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) args[0], circleFeature));
    }

    public Double compute(MapFactory.RectangleFeature rectangleFeature, Object... args) {
        if (((Boolean) args[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) args[0], rectangleFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) args[0], rectangleFeature));
    }

    /**
     * This overload never reads args[1], so a one-element array is enough. It always uses
     * distanceBetweenEdges, never distanceBetweenCentroids.
     */
    public Double compute(MapFactory.MarkerFeature markerFeature, Object... args) {
        // Because args[1] is never read here, the marker-to-marker result does not change with the
        // Boolean the other overloads use.
        return PolygonMeasure.distanceBetweenEdges((Marker) args[0], markerFeature);
    }

    public Double compute(MapFactory.PolygonFeature polygonFeature, Object... args) {
        // As in the other overloads, the Boolean alone chooses between the centroid distance and
        // the edge distance.
        if (((Boolean) args[1]).booleanValue()) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids((Marker) args[0], polygonFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges((Marker) args[0], polygonFeature));
    }
}
