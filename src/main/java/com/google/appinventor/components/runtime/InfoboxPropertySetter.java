package com.google.appinventor.components.runtime;

final class InfoboxPropertySetter implements FeaturePropertyParser.PropertySetter {
    @Override
    public void set(MapTypes.MapFeature feature, Object object) {
        // Converts the raw property value to a boolean before enabling the infobox.
        feature.EnableInfobox(FeaturePropertyParser.toBoolean(object));
    }
}
