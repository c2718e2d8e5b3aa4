/*
 * Converts a property value to a boolean and turns the feature's infobox on or off with it.
 */
package com.google.appinventor.components.runtime;

final class InfoboxPropertySetter implements PropertyBindings.PropertySetter {
    @Override
    public void apply(MapFactory.FeatureBase feature, Object value) {
        feature.EnableInfobox(PropertyBindings.toBoolean(value));
    }
}
