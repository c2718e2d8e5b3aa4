package com.google.appinventor.components.runtime;

/**
 * Setter that pushes an image asset change to features that accept one.
 */
final class ImageAssetPropertySetter implements PropertyBindings.PropertySetter {

    ImageAssetPropertySetter() {
    }

    @Override
    public void onPropertyChanged(MapFeatureTypes.FeatureBase featurebase, Object obj) {
        // Other feature types ignore the change. The value is passed as its string form.
        if(featurebase instanceof MapFeatureTypes.CircleOperandD)
            ((MapFeatureTypes.CircleOperandD)featurebase).ImageAsset(obj.toString());
    }
}
