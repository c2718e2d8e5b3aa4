package com.google.appinventor.components.runtime;

final class AnchorHorizontalApplier implements PropertyBindings.PropertySetter {
  AnchorHorizontalApplier() {
  }
  
  @Override
  public void apply(MapFactory.FeatureBase featureBase, Object obj) {
      if (featureBase instanceof MapFactory.MarkerFeature) {
          ((MapFactory.MarkerFeature) featureBase).AnchorHorizontal(PropertyBindings.toNumber(obj));
      }
  }
}
