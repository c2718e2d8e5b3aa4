/*
 * Relays each start notification from the animation view to the held AnimationImage by calling its
 * AnimationStart method.
 */
package com.google.appinventor.components.runtime;

class AnimationStartListener implements AnimationView.StartListener {
  final AnimationImage animation;

  AnimationStartListener(AnimationImage animation) {
    this.animation = animation;
  }

  @Override
  public void onAnimationStart() {
    this.animation.AnimationStart();
  }
}
