/*
 * Runnable that fires the Click event of the map feature it was built with.
 */
package com.google.appinventor.components.runtime;

class MapClickTask implements Runnable {
  final Map map;
  final MapFactory.FeatureBase feature;

  MapClickTask(Map map, MapFactory.FeatureBase feature) {
      this.map = map;
      this.feature = feature;
  }
  
  @Override
  public void run() {
      this.feature.Click();
  }
}
