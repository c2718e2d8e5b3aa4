package com.google.appinventor.components.runtime;

/**
 * Property setter for stroke color.
 */
final class StrokeColorSetter implements PropertyBindings.PropertySetter {
    /**
     * Applies the stroke color to features that support it; non-numeric values are parsed as colors.
     */
    @Override
    public void apply(MapFactory.FeatureBase feature, Object value) {
        if (feature instanceof MapFactory.HasStroke) {
            MapFactory.HasStroke mapFeature = (MapFactory.HasStroke) feature;
            int strokeColor = value instanceof Number 
                ? ((Number) value).intValue() 
                : PropertyBindings.parseColor(value.toString());
            mapFeature.StrokeColor(strokeColor);
        }
    }
}
