package com.google.appinventor.components.runtime;

/**
 * Routes each feature type to the matching typed evaluate overload.
 */
final class NumericFunctionVisitor implements MapFactory.FeatureVisitor {
    @Override
    public Object visit(MapFactory.LineStringFeature lineStringFeature, Object[] objArr) {
        return evaluate(lineStringFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.CircleFeature circleFeature, Object[] objArr) {
        return evaluate(circleFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature rectangleFeature, Object[] objArr) {
        return evaluate(rectangleFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature markerFeature, Object[] objArr) {
        return evaluate(markerFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature polygonFeature, Object[] objArr) {
        return evaluate(polygonFeature, objArr);
    }

    /**
     * objArr must hold the Circle at index 0 and a Boolean at index 1. A null Boolean throws on
     * unboxing, and wrong types throw ClassCastException. True selects distanceBetweenCentroids and false
     * selects distanceBetweenEdges.
     */
    public Double evaluate(MapFactory.LineStringFeature lineStringFeature, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(lineStringFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(lineStringFeature, feature));
    }

    public Double evaluate(MapFactory.CircleFeature circleFeature, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleFeature, feature));
    }

    public Double evaluate(MapFactory.RectangleFeature rectangleFeature, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            // The Circle is passed first here, unlike in the other overloads. Swapping the
            // arguments would bind a different PolygonMeasure signature or fail to compile.
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, rectangleFeature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, rectangleFeature));
    }

    public Double evaluate(MapFactory.MarkerFeature markerFeature, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(markerFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(markerFeature, feature));
    }

    public Double evaluate(MapFactory.PolygonFeature polygonFeature, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(polygonFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(polygonFeature, feature));
    }
}
