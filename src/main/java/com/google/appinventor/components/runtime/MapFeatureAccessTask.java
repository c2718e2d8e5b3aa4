package com.google.appinventor.components.runtime;

class MapFeatureAccessTask implements Runnable {
  final MapFeatureContainerBase container;
  final String name;

  MapFeatureAccessTask(MapFeatureContainerBase mapFeatureContainerBase, String str) {
      this.container = mapFeatureContainerBase;
      this.name = str;
  }
  
  @Override
  public void run() {
      MapFeatureContainerBase.loadFromURL(this.container, this.name);
  }
}
