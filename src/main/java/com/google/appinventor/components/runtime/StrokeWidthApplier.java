package com.google.appinventor.components.runtime;

final class StrokeWidthApplier implements PropertyBindings.PropertySetter {
    StrokeWidthApplier() {
    }

    @Override
    public void applyValue(MapModel.FeatureBase feature, Object value) {
        // Features without a stroke ignore the value.
        if (feature instanceof MapModel.HasStroke) {
            ((MapModel.HasStroke)feature).StrokeWidth(PropertyBindings.toNumber(value));
        }

    }
}
