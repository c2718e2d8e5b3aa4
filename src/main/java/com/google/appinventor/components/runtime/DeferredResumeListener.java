/*
 * On each activity resume, starts the controller's feature again, but only while that feature's
 * enabled flag is set.
 */
package com.google.appinventor.components.runtime;

class DeferredResumeListener implements OnResumeListener {
  final OsmMapController owner;

  DeferredResumeListener(OsmMapController owner) {
    this.owner = owner;
  }

  @Override
  public void onResume() {
    if (this.owner.feature.enabled) {
      this.owner.feature.start();
    }
  }
}
