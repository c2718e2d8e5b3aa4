package com.google.appinventor.components.runtime;

/**
 * Routes each feature type to the matching typed evaluate overload.
 */
final class NumericFunctionVisitor implements MapFactory.FeatureVisitor {
    @Override
    public Object visit(MapFactory.LineStringFeature circleOperandA, Object[] objArr) {
        return evaluate(circleOperandA, objArr);
    }

    @Override
    public Object visit(MapFactory.CircleFeature circleFeature, Object[] objArr) {
        return evaluate(circleFeature, objArr);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature circleOperandC, Object[] objArr) {
        return evaluate(circleOperandC, objArr);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature circleOperandD, Object[] objArr) {
        return evaluate(circleOperandD, objArr);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature circleOperandE, Object[] objArr) {
        return evaluate(circleOperandE, objArr);
    }

    /**
     * objArr must hold the Circle at index 0 and a Boolean at index 1. A null Boolean throws on
     * unboxing, and wrong types throw ClassCastException. True selects distanceBetweenCentroids and false
     * selects distanceBetweenEdges.
     */
    public Double evaluate(MapFactory.LineStringFeature circleOperandA, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleOperandA, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleOperandA, feature));
    }

    public Double evaluate(MapFactory.CircleFeature circleFeature, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleFeature, feature));
    }

    public Double evaluate(MapFactory.RectangleFeature circleOperandC, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            // The Circle is passed first here, unlike in the other overloads. Swapping the
            // arguments would bind a different PolygonMeasure signature or fail to compile.
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, circleOperandC));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, circleOperandC));
    }

    public Double evaluate(MapFactory.MarkerFeature circleOperandD, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleOperandD, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleOperandD, feature));
    }

    public Double evaluate(MapFactory.PolygonFeature circleOperandE, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleOperandE, feature));
        }
        return Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleOperandE, feature));
    }
}
