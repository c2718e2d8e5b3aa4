/*
 * Keeps the line's points as osmdroid GeoPoints and converts them to and from block lists of
 * [latitude, longitude]. When blocks set the points, the map is told through
 * updateFeaturePosition. Length and the distance visitor both measure the same point list.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.YailList;
import java.util.ArrayList;
import java.util.List;
import org.osmdroid.util.GeoPoint;

/**
 * A line through points of the map.
 */
public class LineString extends MapFeatureBase implements MapFactory.LineStringFeature {
  private List<GeoPoint> points = new ArrayList<>();

  public LineString(MapFeatureContainerBase container) {
    super(container);
    container.addFeature(this);
  }

  @Override
  public Object accept(MapFactory.FeatureVisitor visitor, Object... args) {
    // Double dispatch: the visitor's overload for line strings handles this feature.
    return visitor.visit(this, args);
  }

  @Override
  MapFactory.FeatureVisitor distanceVisitor() {
    return new LineStringLengthCalculator();
  }

  @Override
  public List<GeoPoint> getPoints() {
    // Returns the live list, not a copy.
    return points;
  }

  /** A list of [latitude, longitude] lists. */
  @SimpleProperty
  public YailList Points() {
    return fromPoints(points);
  }

  @SimpleProperty
  public void Points(YailList points) {
    this.points = toPoints(points);
    // Points set from blocks are pushed to the map, whereas updatePoints only stores a copy
    // without notifying it.
    map().updateFeaturePosition(this);
  }

  @Override
  public void updatePoints(List<GeoPoint> points) {
    this.points = new ArrayList<>(points);
  }

  /** Along the line, in meters. */
  @SimpleFunction
  public double Length() {
    return PolygonMeasure.length(points);
  }
}
