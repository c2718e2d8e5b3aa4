package com.google.appinventor.components.runtime;

/**
 * Acts only on CircleOperandD features; for any other feature the value is ignored.
 */
final class AnchorHorizontalSetter implements PropertyBindings.PropertySetter {
    @Override
    public void apply(ExpressionVisitor.FeatureBase feature, Object value) {
        if (feature instanceof ExpressionVisitor.CircleOperandD) {
       ((ExpressionVisitor.CircleOperandD) feature).AnchorHorizontal();
        }
    }
}
