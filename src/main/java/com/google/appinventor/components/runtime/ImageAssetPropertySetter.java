/*
 * Property setter that sets the value's string form as the image asset of map markers; other
 * feature types are left unchanged.
 */
package com.google.appinventor.components.runtime;

final class ImageAssetPropertySetter implements PropertyBindings.PropertySetter {

    ImageAssetPropertySetter() {
    }

    @Override
    public void apply(MapFactory.FeatureBase feature, Object value) {
        if(feature instanceof MapFactory.MarkerFeature)
            ((MapFactory.MarkerFeature)feature).ImageAsset(value.toString());
    }
}
