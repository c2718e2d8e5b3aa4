package com.google.appinventor.components.runtime;

class DeferredResumeListener implements OnResumeListener {
  final FeatureOwner owner;

  DeferredResumeListener(FeatureOwner owner) {
    this.owner = owner;
  }

  @Override
  public void onResume() {
    // On resume, the feature restarts only if it is still enabled.
    if (this.owner.feature.enabled) {
      this.owner.feature.start();
    }
  }
}
