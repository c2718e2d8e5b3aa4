package com.google.appinventor.components.runtime;

/**
 * Every visit forwards to the measure overload for the feature's static type, so each feature kind
 * reaches its own PolygonMeasure method.
 */
final class PolygonMeasureHandler implements MapFeatures.FeatureVisitor {
    @Override
    public Object visit(final MapFeatures.LineStringFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFeatures.CircleFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFeatures.RectangleFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFeatures.MarkerFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    @Override
    public Object visit(final MapFeatures.PolygonFeature feature, final Object[] parameters) {
        return measure(feature, parameters);
    }

    // parameters[0] is the polygon, parameters[1] selects the measuring variant
    public Double measure(final MapFeatures.LineStringFeature feature, final Object... parameters) {
        // parameters needs at least two entries: a Polygon, then a non-null Boolean where true
        // means geodesic. Other types or a null flag throw before any measuring.
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.measureGeodesic(feature, (Polygon) parameters[0])
                : PolygonMeasure.measurePlanar(feature, (Polygon) parameters[0]);
    }

    public Double measure(final MapFeatures.CircleFeature feature, final Object... parameters) {
        // Circle and rectangle pass the polygon first. Swapping the argument order selects a
        // different PolygonMeasure overload.
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.measureGeodesic((Polygon) parameters[0], feature)
                : PolygonMeasure.measurePlanar((Polygon) parameters[0], feature);
    }

    public Double measure(final MapFeatures.RectangleFeature feature, final Object... parameters) {
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.measureGeodesic((Polygon) parameters[0], feature)
                : PolygonMeasure.measurePlanar((Polygon) parameters[0], feature);
    }

    public Double measure(final MapFeatures.MarkerFeature feature, final Object... parameters) {
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.measureGeodesic(feature, (Polygon) parameters[0])
                : PolygonMeasure.measurePlanar(feature, (Polygon) parameters[0]);
    }

    public Double measure(final MapFeatures.PolygonFeature feature, final Object... parameters) {
        return ((Boolean) parameters[1]).booleanValue() ? PolygonMeasure.measureGeodesic(feature, (Polygon) parameters[0])
                : PolygonMeasure.measurePlanar(feature, (Polygon) parameters[0]);
    }
}
