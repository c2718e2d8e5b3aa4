/*
 * Property setter that converts the value with toNumber and applies it as Height to marker
 * features only; other features ignore it.
 */
package com.google.appinventor.components.runtime;

final class HeightPropertyHandler implements PropertyBindings.PropertySetter {
    @Override
    public void apply(final MapFactory.FeatureBase feature, final Object value) {
        if (feature instanceof MapFactory.MarkerFeature) {
            ((MapFactory.MarkerFeature) feature).Height(PropertyBindings.toNumber(value));
        }
    }
}
