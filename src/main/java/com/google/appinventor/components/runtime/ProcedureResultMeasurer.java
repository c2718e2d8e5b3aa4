/*
 * Measures the distance from a map feature to a Rectangle through the feature visitor. Every
 * measure overload reads the same two arguments: element 0 is the Rectangle and element 1 is a
 * Boolean that picks the method. True measures between centroids and false between edges, and the
 * PolygonMeasure result is boxed into a Double. Fewer than two elements give
 * ArrayIndexOutOfBoundsException, and elements of the wrong type give ClassCastException.
 */
package com.google.appinventor.components.runtime;

final class ProcedureResultMeasurer implements MapFactory.FeatureVisitor {
    /**
     * Each visit passes its arguments unchanged to the measure overload for the same feature
     * type.
     */
    @Override
    public Object visit(MapFactory.LineStringFeature feature, Object[] objectArray) {
        return this.measure(feature, objectArray);
    }

    @Override
    public Object visit(MapFactory.CircleFeature feature, Object[] objectArray) {
        return this.measure(feature, objectArray);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature feature, Object[] objectArray) {
        return this.measure(feature, objectArray);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature feature, Object[] objectArray) {
        return this.measure(feature, objectArray);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature feature, Object[] objectArray) {
        return this.measure(feature, objectArray);
    }

    public Double measure(MapFactory.LineStringFeature feature, Object ... objectArray) {
        // For arguments {rect, true} this returns distanceBetweenCentroids(feature, rect), and for
        // {rect, false} distanceBetweenEdges(feature, rect). A null element 1 throws
        // NullPointerException when it is unboxed.
        return (Boolean) objectArray[1] != false ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, (Rectangle) objectArray[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, (Rectangle) objectArray[0]));
    }

    public Double measure(MapFactory.CircleFeature feature, Object ... objectArray) {
        // Same choice and argument rules as the line-string overload, applied to a circle.
        return (Boolean) objectArray[1] != false ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, (Rectangle) objectArray[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, (Rectangle) objectArray[0]));
    }

    public Double measure(MapFactory.RectangleFeature feature, Object ... objectArray) {
        // Same rules again; here the feature passed on is a rectangle feature.
        return (Boolean) objectArray[1] != false ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, (Rectangle) objectArray[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, (Rectangle) objectArray[0]));
    }

    public Double measure(MapFactory.MarkerFeature feature, Object ... objectArray) {
        // Same rules; a marker is measured from its own geometry against the rectangle.
        return (Boolean) objectArray[1] != false ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, (Rectangle) objectArray[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, (Rectangle) objectArray[0]));
    }

    public Double measure(MapFactory.PolygonFeature feature, Object ... objectArray) {
        // Same rules, applied to a polygon feature.
        return (Boolean) objectArray[1] != false ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(feature, (Rectangle) objectArray[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(feature, (Rectangle) objectArray[0]));
    }
}
