/*
 * Keeps a map polygon's outline and holes as GeoPoint lists. The block properties convert these to
 * and from YailLists of [latitude, longitude] and then ask the map to redraw the feature.
 * updatePoints and updateHolePoints store copies without notifying the map. Area passes the work
 * to PolygonMeasure.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.YailList;
import java.util.ArrayList;
import java.util.List;
import org.osmdroid.util.GeoPoint;

/**
 * A filled area of the map, given by its outline and any holes in it.
 */
public class Polygon extends MapFeatureBaseWithFill implements MapFactory.PolygonFeature {
  private List<GeoPoint> points = new ArrayList<>();
  private List<List<GeoPoint>> holes = new ArrayList<>();

  public Polygon(MapFeatureContainerBase container) {
    super(container, 0xFFF44336);
    // The polygon registers itself with its container while it is being constructed.
    container.addFeature(this);
  }

  @Override
  public Object accept(MapFactory.FeatureVisitor visitor, Object... args) {
    return visitor.visit(this, args);
  }

  @Override
  MapFactory.FeatureVisitor distanceVisitor() {
    return new PolygonMeasureHandler();
  }

  @Override
  public List<GeoPoint> getPoints() {
    return points;
  }

  @Override
  public List<List<GeoPoint>> getHolePoints() {
    return holes;
  }

  /** The outline: a list of [latitude, longitude] lists. */
  @SimpleProperty
  public YailList Points() {
    return fromPoints(points);
  }

  @SimpleProperty
  public void Points(YailList points) {
    this.points = toPoints(points);
    // The list is replaced first, so the map redraws from the new points.
    map().updateFeaturePosition(this);
  }

  /** The holes: a list of outlines. */
  @SimpleProperty
  public YailList HolePoints() {
    List<Object> list = new ArrayList<>();
    for (List<GeoPoint> hole : holes) {
      list.add(fromPoints(hole));
    }
    return YailList.makeList(list);
  }

  @SimpleProperty
  public void HolePoints(YailList holes) {
    this.holes = new ArrayList<>();
    // Each item must be a YailList; any other item throws ClassCastException during the cast.
    for (Object hole : holes.toArray()) {
      this.holes.add(toPoints((YailList) hole));
    }
    map().updateFeaturePosition(this);
  }

  @Override
  public void updatePoints(List<GeoPoint> points) {
    // A copy is kept, so later changes to the caller's list do not reach this polygon. Unlike the
    // Points setter, the map is not told to redraw.
    this.points = new ArrayList<>(points);
  }

  @Override
  public void updateHolePoints(List<List<GeoPoint>> holes) {
    this.holes = new ArrayList<>(holes);
  }

  /** In square meters, less the holes. */
  @SimpleFunction
  public double Area() {
    // The hole areas are subtracted from the outline area, so a 100 m² outline with a 30 m² hole
    // gives 70.
    return PolygonMeasure.area(this);
  }
}
