package com.google.appinventor.components.runtime;

/**
 * Acts only on marker features; for any other feature the value is ignored.
 */
final class AnchorHorizontalSetter implements PropertyBindings.PropertySetter {
    @Override
    public void apply(MapFactory.FeatureBase feature, Object value) {
        if (feature instanceof MapFactory.MarkerFeature) {
       ((MapFactory.MarkerFeature) feature).AnchorHorizontal(PropertyBindings.toNumber(value));
        }
    }
}
