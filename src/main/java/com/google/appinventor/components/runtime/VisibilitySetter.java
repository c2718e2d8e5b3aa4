/*
 * Converts a bound value with PropertyBindings.toBoolean and applies it as a map feature's
 * visibility.
 */
package com.google.appinventor.components.runtime;

final class VisibilitySetter implements PropertyBindings.PropertySetter {
   @Override
   public void apply(MapFactory.FeatureBase feature, Object value) {
      feature.Visible(PropertyBindings.toBoolean(value));
   }
}
