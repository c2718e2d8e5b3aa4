/*
 * Visitor that measures the distance between any map feature and a polygon passed in the
 * parameters. Each visit method only forwards to the measure overload for its static feature type.
 * That overload reads parameters[0] as the Polygon and parameters[1] as a Boolean: true gives the
 * distance between centroids, false the distance between edges. The Double it returns comes back
 * as the visitor's Object result.
 */
package com.google.appinventor.components.runtime;

final class PolygonMeasureHandler implements MapFactory.FeatureVisitor {
    /**
     * The overload is picked at compile time from the declared type of feature in each visit
     * method, so no runtime type checks are needed.
     */
    @Override
    public Object visit(final MapFactory.LineStringFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFactory.CircleFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFactory.RectangleFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFactory.MarkerFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFactory.PolygonFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    // parameters[0] is the polygon, parameters[1] selects the measuring variant
    public Double measure(final MapFactory.LineStringFeature feature, final Object... parameters) {
        // parameters needs at least two entries: a Polygon, then a non-null Boolean where true
        // measures between centroids. Other types or a null flag throw before any measuring.
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.distanceBetweenCentroids(feature, (Polygon) parameters[0])
                : PolygonMeasure.distanceBetweenEdges(feature, (Polygon) parameters[0]);
    }

    /**
     * Circles and rectangles pass the polygon first and the feature second, the reverse of the
     * line, marker and polygon overloads. The argument order picks which PolygonMeasure overload
     * runs.
     */
    public Double measure(final MapFactory.CircleFeature feature, final Object... parameters) {
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.distanceBetweenCentroids((Polygon) parameters[0], feature)
                : PolygonMeasure.distanceBetweenEdges((Polygon) parameters[0], feature);
    }

    /**
     * As with circles, the parameter polygon is the first argument and the rectangle the second.
     */
    public Double measure(final MapFactory.RectangleFeature feature, final Object... parameters) {
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.distanceBetweenCentroids((Polygon) parameters[0], feature)
                : PolygonMeasure.distanceBetweenEdges((Polygon) parameters[0], feature);
    }

    /**
     * Markers follow the line order, feature first; a missing second parameter or a null flag
     * throws before any measuring.
     */
    public Double measure(final MapFactory.MarkerFeature feature, final Object... parameters) {
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.distanceBetweenCentroids(feature, (Polygon) parameters[0])
                : PolygonMeasure.distanceBetweenEdges(feature, (Polygon) parameters[0]);
    }

    /**
     * Polygon to polygon: the visited feature comes first and the parameter polygon second.
     */
    public Double measure(final MapFactory.PolygonFeature feature, final Object... parameters) {
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.distanceBetweenCentroids(feature, (Polygon) parameters[0])
                : PolygonMeasure.distanceBetweenEdges(feature, (Polygon) parameters[0]);
    }
}
