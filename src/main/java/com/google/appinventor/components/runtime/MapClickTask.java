package com.google.appinventor.components.runtime;

class MapClickTask implements Runnable {
  final Map map;
  final MapFactory.FeatureBase listener;

  MapClickTask(Map map, MapFactory.FeatureBase featureBase) {
      this.map = map;
      this.listener = featureBase;
  }
  
  @Override
  public void run() {
      this.listener.Click();
  }
}
