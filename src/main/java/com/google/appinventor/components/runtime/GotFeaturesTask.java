package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.List;

class GotFeaturesTask implements Runnable {
  final MapFeatureContainerBase container;
  final String name;
  final List features;

  GotFeaturesTask(MapFeatureContainerBase mapFeatureContainerBase, String str, List list) {
      this.container = mapFeatureContainerBase;
      this.name = str;
      this.features = list;
  }
  
  @Override
  public void run() {
      this.container.GotFeatures(this.name, YailList.makeList(this.features));
  }
}
