/*
 * Feature visitor that computes a distance between the visited map feature and a Circle passed in
 * args, and returns it as a Double. Each visit overload forwards to the matching evaluate
 * overload. That overload reads a boolean flag and uses it to choose between centroid-to-centroid
 * and edge-to-edge distance through PolygonMeasure. Every evaluate overload expects the same args
 * layout.
 */
package com.google.appinventor.components.runtime;

final class NumericFunctionVisitor implements MapFactory.FeatureVisitor {
    @Override
    public Object visit(MapFactory.LineStringFeature lineStringFeature, Object[] args) {
        // visit returns Object, but each overload yields the Double produced by evaluate.
        return evaluate(lineStringFeature, args);
    }

    @Override
    public Object visit(MapFactory.CircleFeature circleFeature, Object[] args) {
        return evaluate(circleFeature, args);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature rectangleFeature, Object[] args) {
        return evaluate(rectangleFeature, args);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature markerFeature, Object[] args) {
        return evaluate(markerFeature, args);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature polygonFeature, Object[] args) {
        return evaluate(polygonFeature, args);
    }

    /**
     * args must hold the Circle at index 0 and a Boolean at index 1. A null Boolean throws on
     * unboxing, and wrong types throw ClassCastException. True selects distanceBetweenCentroids and false
     * selects distanceBetweenEdges.
     */
    public Double evaluate(MapFactory.LineStringFeature lineStringFeature, Object... args) {
        boolean metric = (boolean) args[1];
        Circle feature = (Circle) args[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(lineStringFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(lineStringFeature, feature));
    }

    /**
     * Same args layout as the line-string overload; the visited circle is passed to PolygonMeasure
     * first and the Circle from args second.
     */
    public Double evaluate(MapFactory.CircleFeature circleFeature, Object... args) {
        boolean metric = (boolean) args[1];
        Circle feature = (Circle) args[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleFeature, feature));
    }

    /**
     * Argument order here is reversed compared with the other overloads: the Circle from args goes
     * first and the rectangle second.
     */
    public Double evaluate(MapFactory.RectangleFeature rectangleFeature, Object... args) {
        boolean metric = (boolean) args[1];
        Circle feature = (Circle) args[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, rectangleFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, rectangleFeature));
    }

    /**
     * A marker is measured with the same centroid and edge functions as the shapes, with the
     * marker as the first argument.
     */
    public Double evaluate(MapFactory.MarkerFeature markerFeature, Object... args) {
        boolean metric = (boolean) args[1];
        Circle feature = (Circle) args[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(markerFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(markerFeature, feature));
    }

    /**
     * Same pattern as the line-string overload, with the polygon first and the Circle from args
     * second.
     */
    public Double evaluate(MapFactory.PolygonFeature polygonFeature, Object... args) {
        boolean metric = (boolean) args[1];
        Circle feature = (Circle) args[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(polygonFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(polygonFeature, feature));
    }
}
