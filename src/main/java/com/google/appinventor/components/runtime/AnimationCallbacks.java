package com.google.appinventor.components.runtime;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Turns an animator's callbacks into calls naming the component that it animates. A subclass
 * overrides the calls it wants.
 */
abstract class AnimationCallbacks implements Animator.AnimatorListener, Animator.AnimatorPauseListener,
    ValueAnimator.AnimatorUpdateListener {
  final AndroidViewComponent component;
  private boolean canceled;

  AnimationCallbacks(AndroidViewComponent component) {
    this.component = component;
  }

  public void onStartAnimation(AndroidViewComponent component) {
  }

  /** finished is false when the animation was canceled. */
  public void onEndAnimation(AndroidViewComponent component, boolean finished) {
  }

  public void onRepeatAnimation(AndroidViewComponent component) {
  }

  /** The result tells whether a handler took the update. */
  public boolean onUpdateAnimation(AndroidViewComponent component, float fraction) {
    return false;
  }

  public void onPauseAnimation(AndroidViewComponent component) {
  }

  public void onResumeAnimation(AndroidViewComponent component) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
    canceled = false;
    onStartAnimation(component);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    onEndAnimation(component, !canceled);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    canceled = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    onRepeatAnimation(component);
  }

  @Override
  public void onAnimationPause(Animator animation) {
    onPauseAnimation(component);
  }

  @Override
  public void onAnimationResume(Animator animation) {
    onResumeAnimation(component);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    onUpdateAnimation(component, animation.getAnimatedFraction());
  }
}
