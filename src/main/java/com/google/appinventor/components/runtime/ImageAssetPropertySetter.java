package com.google.appinventor.components.runtime;

/**
 * Setter that pushes an image asset change to features that accept one.
 */
final class ImageAssetPropertySetter implements PropertyBindings.PropertySetter {

    ImageAssetPropertySetter() {
    }

    @Override
    public void apply(MapFactory.FeatureBase featurebase, Object obj) {
        // Other feature types ignore the change. The value is passed as its string form.
        if(featurebase instanceof MapFactory.MarkerFeature)
            ((MapFactory.MarkerFeature)featurebase).ImageAsset(obj.toString());
    }
}
