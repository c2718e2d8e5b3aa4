/*
 * Visitor that reports every map feature kind to one container. Each visit overload forwards to
 * the dispatch overload for the same feature type, which calls the container's handleFeature and
 * returns null. The args array is accepted but never read, so any visit made through this visitor
 * yields null.
 */
package com.google.appinventor.components.runtime;

class MapFeatureEventDispatcher implements MapFactory.FeatureVisitor {
    MapFeatureEventDispatcher(MapFeatureContainerBase container) {
        this.container = container;
    }

    @Override
    public Object visit(MapFactory.LineStringFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapFactory.MarkerFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapFactory.PolygonFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapFactory.CircleFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    @Override
    public Object visit(MapFactory.RectangleFeature feature, Object[] args) {
        return dispatch(feature, args);
    }

    /**
     * Overloads are chosen at compile time from the declared feature type. Because visit calls
     * dispatch, a new feature kind needs both a visit and a dispatch overload.
     */
    public Void dispatch(MapFactory.LineStringFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapFactory.MarkerFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapFactory.PolygonFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapFactory.CircleFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    public Void dispatch(MapFactory.RectangleFeature feature, Object... args) {
        container.handleFeature(feature);
        return null;
    }

    final MapFeatureContainerBase container;
}
