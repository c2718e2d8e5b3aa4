package com.google.appinventor.components.runtime;

/**
 * Routes each feature type to the matching typed evaluate overload.
 */
final class NumericFunctionVisitor implements MapFeatureTypes.FeatureEventListener {
    @Override
    public Object visit(MapFeatureTypes.CircleOperandA circleOperandA, Object[] objArr) {
        return evaluate(circleOperandA, objArr);
    }

    @Override
    public Object visit(MapFeatureTypes.CircleFeature circleFeature, Object[] objArr) {
        return evaluate(circleFeature, objArr);
    }

    @Override
    public Object visit(MapFeatureTypes.CircleOperandC circleOperandC, Object[] objArr) {
        return evaluate(circleOperandC, objArr);
    }

    @Override
    public Object visit(MapFeatureTypes.CircleOperandD circleOperandD, Object[] objArr) {
        return evaluate(circleOperandD, objArr);
    }

    @Override
    public Object visit(MapFeatureTypes.CircleOperandE circleOperandE, Object[] objArr) {
        return evaluate(circleOperandE, objArr);
    }

    /**
     * objArr must hold the Circle at index 0 and a Boolean at index 1. A null Boolean throws on
     * unboxing, and wrong types throw ClassCastException. True selects primaryMeasure and false
     * selects secondaryMeasure.
     */
    public Double evaluate(MapFeatureTypes.CircleOperandA circleOperandA, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.primaryMeasure(circleOperandA, feature));
        }
        return Double.valueOf(PolygonMeasure.secondaryMeasure(circleOperandA, feature));
    }

    public Double evaluate(MapFeatureTypes.CircleFeature circleFeature, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.primaryMeasure(circleFeature, feature));
        }
        return Double.valueOf(PolygonMeasure.secondaryMeasure(circleFeature, feature));
    }

    public Double evaluate(MapFeatureTypes.CircleOperandC circleOperandC, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            // The Circle is passed first here, unlike in the other overloads. Swapping the
            // arguments would bind a different PolygonMeasure signature or fail to compile.
            return Double.valueOf(PolygonMeasure.primaryMeasure(feature, circleOperandC));
        }
        return Double.valueOf(PolygonMeasure.secondaryMeasure(feature, circleOperandC));
    }

    public Double evaluate(MapFeatureTypes.CircleOperandD circleOperandD, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.primaryMeasure(circleOperandD, feature));
        }
        return Double.valueOf(PolygonMeasure.secondaryMeasure(circleOperandD, feature));
    }

    public Double evaluate(MapFeatureTypes.CircleOperandE circleOperandE, Object... objArr) {
        boolean metric = (boolean) objArr[1];
        Circle feature = (Circle) objArr[0];
        if (metric) {
            return Double.valueOf(PolygonMeasure.primaryMeasure(circleOperandE, feature));
        }
        return Double.valueOf(PolygonMeasure.secondaryMeasure(circleOperandE, feature));
    }
}
