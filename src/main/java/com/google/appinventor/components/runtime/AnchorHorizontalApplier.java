/*
 * Sets a marker's horizontal anchor from a bound value, converting it with
 * PropertyBindings.toNumber; features that are not markers are left unchanged.
 */
package com.google.appinventor.components.runtime;

final class AnchorHorizontalApplier implements PropertyBindings.PropertySetter {
  AnchorHorizontalApplier() {
  }
  
  @Override
  public void apply(MapFactory.FeatureBase feature, Object value) {
      if (feature instanceof MapFactory.MarkerFeature) {
          ((MapFactory.MarkerFeature) feature).AnchorHorizontal(PropertyBindings.toNumber(value));
      }
  }
}
