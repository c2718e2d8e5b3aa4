package com.google.appinventor.components.runtime;

final class AnchorHorizontalApplier implements FeaturePropertySetters.PropertySetter {
  AnchorHorizontalApplier() {
  }
  
  @Override
  public void apply(MapFactory.FeatureBase featureBase, Object obj) {
      if (featureBase instanceof MapFactory.CircleOperandD) {
          ((MapFactory.CircleOperandD) featureBase).AnchorHorizontal(FeaturePropertySetters.toInt(obj));
      }
  }
}
