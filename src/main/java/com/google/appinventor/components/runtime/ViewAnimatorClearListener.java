/*
 * On the form's clear notice, the listener first unregisters itself, so it handles only one clear
 * per registration. It then releases each view the ViewAnimator tracks through ViewStateUtil.
 */
package com.google.appinventor.components.runtime;

import android.view.View;

class ViewAnimatorClearListener implements OnClearListener {
  final ViewAnimator animator;

  ViewAnimatorClearListener(ViewAnimator animator) {
    this.animator = animator;
  }

  @Override
  public void onClear() {
    this.animator.form.unregisterForOnClear(this);
    for (View child : this.animator.views.keySet()) {
      ViewStateUtil.release(child);
    }
  }
}
