/*
 * Holds the four edges of a map rectangle as plain fields. Each edge setter stores one edge and
 * then asks the map to update the drawn feature. updateBounds writes all four edges at once
 * without that call. accept hands this object to the visitor's rectangle overload, and Area gives
 * the size in square meters.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A filled area of the map between two latitudes and two longitudes.
 */
public class Rectangle extends MapFeatureBaseWithFill implements MapFactory.RectangleFeature {
  private double north;
  private double west;
  private double south;
  private double east;

  public Rectangle(MapFeatureContainerBase container) {
    // The constructor registers the rectangle with its container right away and passes the base
    // class the fill color 0xFFF44336.
    super(container, 0xFFF44336);
    container.addFeature(this);
  }

  @Override
  public Object accept(MapFactory.FeatureVisitor visitor, Object... args) {
    return visitor.visit(this, args);
  }

  @Override
  MapFactory.FeatureVisitor distanceVisitor() {
    return new ProcedureResultMeasurer();
  }

  @Override
  @SimpleProperty
  public double NorthLatitude() {
    return north;
  }

  @DesignerProperty(editorType = "latitude", defaultValue = "0")
  @SimpleProperty
  public void NorthLatitude(double latitude) {
    north = latitude;
    // The map is updated after every single edge change, so setting North and then South updates
    // it twice, with a half-changed rectangle in between.
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public double WestLongitude() {
    return west;
  }

  @DesignerProperty(editorType = "longitude", defaultValue = "0")
  @SimpleProperty
  public void WestLongitude(double longitude) {
    west = longitude;
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public double SouthLatitude() {
    return south;
  }

  @DesignerProperty(editorType = "latitude", defaultValue = "0")
  @SimpleProperty
  public void SouthLatitude(double latitude) {
    south = latitude;
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public double EastLongitude() {
    return east;
  }

  @DesignerProperty(editorType = "longitude", defaultValue = "0")
  @SimpleProperty
  public void EastLongitude(double longitude) {
    east = longitude;
    map().updateFeaturePosition(this);
  }

  @Override
  public void updateBounds(double north, double west, double south, double east) {
    // Stores all four edges together without calling updateFeaturePosition, so this path never
    // asks the map to redraw.
    this.north = north;
    this.west = west;
    this.south = south;
    this.east = east;
  }

  /** In square meters. */
  @SimpleFunction
  public double Area() {
    return PolygonMeasure.area(this);
  }
}
