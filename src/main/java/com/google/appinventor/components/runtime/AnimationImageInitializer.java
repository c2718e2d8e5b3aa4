/*
 * Runs when initialization finishes and starts the image view's animation only if the image's
 * startOnLoaded flag is set; otherwise the animation stays idle.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.OnInitializeListener;

class AnimationImageInitializer implements OnInitializeListener {
  final AnimationImage image;

  AnimationImageInitializer(AnimationImage image) {
    this.image = image;
  }

  @Override
  public void onInitialize() {
    if (this.image.startOnLoaded) {
      this.image.view.startAnimation();
    }
  }
}
