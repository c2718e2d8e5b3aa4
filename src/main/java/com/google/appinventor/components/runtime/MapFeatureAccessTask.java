/*
 * Runnable that loads features for a container from a URL by calling the static
 * MapFeatureContainerBase.loadFromURL with both stored values.
 */
package com.google.appinventor.components.runtime;

class MapFeatureAccessTask implements Runnable {
  final MapFeatureContainerBase container;
  final String url;

  MapFeatureAccessTask(MapFeatureContainerBase container, String url) {
      this.container = container;
      this.url = url;
  }
  
  @Override
  public void run() {
      MapFeatureContainerBase.loadFromURL(this.container, this.url);
  }
}
