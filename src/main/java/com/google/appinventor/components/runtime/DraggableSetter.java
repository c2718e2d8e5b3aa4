package com.google.appinventor.components.runtime;

/**
 * Property setter that converts the value with PropertyBindings.toBoolean and applies it to
 * Draggable on any feature type.
 */
final class DraggableSetter implements PropertyBindings.PropertySetter {
    @Override
    public void apply(MapFactory.FeatureBase feature, Object value) {

        feature.Draggable(PropertyBindings.toBoolean(value));
    }
}
