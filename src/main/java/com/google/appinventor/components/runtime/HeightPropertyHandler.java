package com.google.appinventor.components.runtime;

final class HeightPropertyHandler implements PropertyBindings.PropertySetter {
    @Override
    public void set(final MapFeatures.FeatureBase feature, final Object value) {
        // Only markers take a height. For any other feature the value is ignored without error.
        if (feature instanceof MapFeatures.MarkerFeature) {
            ((MapFeatures.MarkerFeature) feature).Height(PropertyBindings.toNumber(value));
        }
    }
}
