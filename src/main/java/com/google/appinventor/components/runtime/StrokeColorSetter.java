package com.google.appinventor.components.runtime;

/**
 * Property setter for stroke color.
 */
final class StrokeColorSetter implements PropertyBindings.PropertySetter {
    /**
     * Applies the stroke color to features that support it; non-numeric values are parsed as colors.
     */
    @Override
    public void apply(ExpressionVisitor.FeatureBase feature, Object value) {
        if (feature instanceof ExpressionVisitor.MapFeatureStyle) {
            ExpressionVisitor.MapFeatureStyle mapFeature = (ExpressionVisitor.MapFeatureStyle) feature;
            int strokeColor = value instanceof Number 
                ? ((Number) value).intValue() 
                : PropertyBindings.parseColor(value.toString());
            mapFeature.StrokeColor(strokeColor);
        }
    }
}
