/*
 * Property setter for the fill color of features that support one. The value is ignored for every
 * other feature.
 */
package com.google.appinventor.components.runtime;

final class FillColorSetter implements PropertyBindings.PropertySetter {
    @Override
    public void apply(MapFactory.FeatureBase feature, Object value) {


        // A Number is used directly as an int color, and any other value is parsed from its
        // toString text. A null value therefore throws NullPointerException.
        if (feature instanceof MapFactory.FillColorFeature) {
            ((MapFactory.FillColorFeature) feature).FillColor(value instanceof Number ? ((Number) value).intValue() : PropertyBindings.parseColor(value.toString()));
        }
    }
}
