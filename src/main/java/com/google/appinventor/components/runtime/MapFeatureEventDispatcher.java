package com.google.appinventor.components.runtime;

/**
 * Each visit overload forwards to the dispatch overload for the same feature type, so the
 * container receives the concrete type. Args are ignored and the result is always null.
 */
class MapFeatureEventDispatcher implements MapTypes.FeatureVisitor {
    MapFeatureEventDispatcher(MapFeatureContainerBase container) {
        this.container = container;
    }

    @Override
    public Object visit(MapTypes.LineFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapTypes.MarkerFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapTypes.PolygonFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapTypes.CircleFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapTypes.RectangleFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    /**
     * Overloads are chosen by static type at compile time, one per feature kind.
     */
    public Void dispatch(MapTypes.LineFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapTypes.MarkerFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapTypes.PolygonFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapTypes.CircleFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapTypes.RectangleFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    final MapFeatureContainerBase container;
}
