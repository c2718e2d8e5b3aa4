/*
 * A marker keeps its point, anchors, image and size, and joins its container on construction, so
 * it reaches the map at once. Each setter stores its value and then refreshes the map through the
 * controller. Setting latitude or longitude alone goes through SetLocation with the other
 * coordinate left as it is.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A pin (or an image) at a point of the map.
 */
public class Marker extends MapFeatureBaseWithFill implements MapFactory.MarkerFeature {
  private double latitude;
  private double longitude;
  /**
   * 3 centers the icon horizontally and puts its bottom at the point, by the codes of
   * MarkerFeature.
   */
  private int anchorHorizontal = 3;
  private int anchorVertical = 3;
  private String imageAsset = "";
  private int width = -1;
  private int height = -1;

  public Marker(MapFeatureContainerBase container) {
    super(container, 0xFFF44336);
    // Field initializers have already run by this line, so the container hands on a marker with
    // its default anchors, image and size.
    container.addFeature(this);
  }

  @Override
  public Object accept(MapFactory.FeatureVisitor visitor, Object... args) {
    return visitor.visit(this, args);
  }

  @Override
  MapFactory.FeatureVisitor distanceVisitor() {
    // Measures from a marker use the same visitor as a circle.
    return new CircleEvaluator();
  }

  @Override
  @SimpleProperty
  public double Latitude() {
    return latitude;
  }

  @DesignerProperty(editorType = "latitude", defaultValue = "0")
  @SimpleProperty
  public void Latitude(double latitude) {
    // For example, Latitude(5) on a marker at (1, 2) moves it to (5, 2) with one map refresh.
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
    SetLocation(latitude, longitude);
  }

  @SimpleFunction
  public void SetLocation(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    // Since this is typed Marker, the MarkerFeature overload is chosen here, unlike the base class
    // setters.
    map().updateFeaturePosition(this);
  }

  @Override
  public void updateLocation(double latitude, double longitude) {
    // The drag callback only updates the fields and does not call updateFeaturePosition; the
    // fields follow the map instead of moving it.
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  @SimpleProperty
  public int AnchorHorizontal() {
    return anchorHorizontal;
  }

  @Override
  @DesignerProperty(editorType = "horizontal_alignment", defaultValue = "3")
  @SimpleProperty
  public void AnchorHorizontal(int anchor) {
    anchorHorizontal = anchor;
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public int AnchorVertical() {
    return anchorVertical;
  }

  @DesignerProperty(editorType = "vertical_alignment", defaultValue = "3")
  @SimpleProperty
  public void AnchorVertical(int anchor) {
    anchorVertical = anchor;
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public String ImageAsset() {
    return imageAsset;
  }

  @Override
  @DesignerProperty(editorType = "asset", defaultValue = "")
  @SimpleProperty
  public void ImageAsset(String path) {
    // Null is kept as the empty string, so ImageAsset() never returns null.
    imageAsset = path == null ? "" : path;
    // Image and size changes are pushed as stroke updates, through the MarkerFeature overload.
    map().updateFeatureStroke(this);
  }

  @Override
  @SimpleProperty
  public int Width() {
    return width;
  }

  @SimpleProperty
  public void Width(int width) {
    this.width = width;
    map().updateFeatureStroke(this);
  }

  @Override
  @SimpleProperty
  public int Height() {
    return height;
  }

  @Override
  @SimpleProperty
  public void Height(int height) {
    this.height = height;
    map().updateFeatureStroke(this);
  }
}
