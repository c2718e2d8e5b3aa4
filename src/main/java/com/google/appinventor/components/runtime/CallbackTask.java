/*
 * Runnable that calls runCallback on the AnimationView it was built with, each time it is run.
 */
package com.google.appinventor.components.runtime;

class CallbackTask implements Runnable {
  final AnimationView owner;

  CallbackTask(AnimationView animationView) {
      this.owner = animationView;
  }
  
  @Override
  public void run() {
      this.owner.runCallback();
  }
}
