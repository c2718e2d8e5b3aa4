/*
 * A map circle given by a center latitude and longitude and a radius in meters. Changing any of
 * these through a property or SetLocation updates the fields, then asks the map to reposition the
 * feature. updateCenter changes only the fields. Area is delegated to PolygonMeasure.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A filled circle on the map: its center and radius in meters.
 */
public class Circle extends MapFeatureBaseWithFill implements MapFactory.CircleFeature {
  private double latitude;
  private double longitude;
  /**
   * Starts at 10 meters, matching the designer default of Radius.
   */
  private double radius = 10;

  public Circle(MapFeatureContainerBase container) {
    super(container, 0xFFF44336);
    container.addFeature(this);
  }

  @Override
  public Object accept(MapFactory.FeatureVisitor visitor, Object... args) {
    return visitor.visit(this, args);
  }

  @Override
  MapFactory.FeatureVisitor distanceVisitor() {
    return new NumericFunctionVisitor();
  }

  @Override
  @SimpleProperty
  public double Latitude() {
    return latitude;
  }

  @DesignerProperty(editorType = "latitude", defaultValue = "0")
  @SimpleProperty
  public void Latitude(double latitude) {
    // The parameter shadows the field here, so the new latitude is paired with the current
    // longitude field.
    SetLocation(latitude, longitude);
  }

  @Override
  @SimpleProperty
  public double Longitude() {
    return longitude;
  }

  @DesignerProperty(editorType = "longitude", defaultValue = "0")
  @SimpleProperty
  public void Longitude(double longitude) {
    // Here the latitude field is used with the new longitude parameter.
    SetLocation(latitude, longitude);
  }

  @SimpleFunction
  public void SetLocation(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public double Radius() {
    return radius;
  }

  @DesignerProperty(editorType = "non_negative_float", defaultValue = "10")
  @SimpleProperty
  public void Radius(double radius) {
    // No range check is made here; only the designer's non-negative editor limits the value.
    this.radius = radius;
    map().updateFeaturePosition(this);
  }

  @Override
  public void updateCenter(double latitude, double longitude) {
    // Unlike SetLocation, this does not call updateFeaturePosition, so the map is not asked to
    // move the feature.
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /** In square meters. */
  @SimpleFunction
  public double Area() {
    // The result comes from PolygonMeasure, which is handed the whole circle.
    return PolygonMeasure.area(this);
  }
}
