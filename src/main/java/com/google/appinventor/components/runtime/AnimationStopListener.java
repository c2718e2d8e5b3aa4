/*
 * Relays each stop notification from the animation view to the held AnimationImage by calling its
 * AnimationStop method.
 */
package com.google.appinventor.components.runtime;

class AnimationStopListener implements AnimationView.StopListener {
  final AnimationImage animation;

  AnimationStopListener(AnimationImage animation) {
    this.animation = animation;
  }

  @Override
  public void onAnimationStop() {
    this.animation.AnimationStop();
  }
}
