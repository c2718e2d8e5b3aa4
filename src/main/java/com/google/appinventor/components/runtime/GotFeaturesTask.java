/*
 * Delivers features loaded from a URL to the container's GotFeatures, first converting the plain
 * Java list to the YailList that the call takes.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.List;

class GotFeaturesTask implements Runnable {
  final MapFeatureContainerBase container;
  final String url;
  final List features;

  GotFeaturesTask(MapFeatureContainerBase container, String url, List features) {
      this.container = container;
      this.url = url;
      this.features = features;
  }
  
  @Override
  public void run() {
      this.container.GotFeatures(this.url, YailList.makeList(this.features));
  }
}
