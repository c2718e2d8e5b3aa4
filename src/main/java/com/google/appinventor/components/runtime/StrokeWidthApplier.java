/*
 * Property setter that converts a value to a number and applies it as the stroke width, ignoring
 * features that have no stroke.
 */
package com.google.appinventor.components.runtime;

final class StrokeWidthApplier implements PropertyBindings.PropertySetter {
    StrokeWidthApplier() {
    }

    @Override
    public void apply(MapFactory.FeatureBase feature, Object value) {
        if (feature instanceof MapFactory.HasStroke) {
            ((MapFactory.HasStroke)feature).StrokeWidth(PropertyBindings.toNumber(value));
        }

    }
}
