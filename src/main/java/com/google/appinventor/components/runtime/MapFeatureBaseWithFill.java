/*
 * Adds a fill color to a map feature: the subclass gives the starting color.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A map feature whose inside is filled: a marker, polygon, circle or rectangle.
 */
public abstract class MapFeatureBaseWithFill extends MapFeatureBase implements MapFactory.FillColorFeature {
  private int fillColor;

  protected MapFeatureBaseWithFill(MapFeatureContainerBase container, int fillColor) {
    super(container);
    this.fillColor = fillColor;
  }

  @Override
  @SimpleProperty
  public int FillColor() {
    return fillColor;
  }

  @Override
  @DesignerProperty(editorType = "color", defaultValue = "&HFFF34336")
  @SimpleProperty
  public void FillColor(int color) {
    fillColor = color;
    // Stored, then pushed to the map; Java picks the FeatureBase overload of updateFeatureFill at
    // compile time, even for a marker or polygon.
    map().updateFeatureFill(this);
  }
}
