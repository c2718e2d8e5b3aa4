/*
 * Forwards each animation callback for a component straight to the matching event method on the
 * ViewAnimator. For updates, it returns the animator's boolean answer. Ending the animation also
 * removes the stored on-clear listener from the form before the end event fires.
 */
package com.google.appinventor.components.runtime;

class ViewAnimatorListener2 extends AnimationCallbacks {
   final ViewAnimator animator;
   final OnClearListener listener;

   ViewAnimatorListener2(ViewAnimator animator, AndroidViewComponent component, OnClearListener listener) {
      // The base class receives the component. Each callback forwards the component it is given.
      super(component);
      this.animator = animator;
      this.listener = listener;
   }

   public void onRepeatAnimation(AndroidViewComponent component) {
      this.animator.OnAnimationRepeat(component);
   }

   public void onStartAnimation(AndroidViewComponent component) {
      this.animator.OnAnimationStart(component);
   }

   public void onEndAnimation(AndroidViewComponent component, boolean finished) {
      // Unregistering comes first, so the form no longer holds this listener once the animation
      // ends, whether it finished or was cut short.
      this.animator.form.unregisterForOnClear(this.listener);
      this.animator.OnAnimationEnd(component, finished);
   }

   public boolean onUpdateAnimation(AndroidViewComponent component, float fraction) {
      return this.animator.OnAnimationUpdate(component, fraction);
   }

   public void onPauseAnimation(AndroidViewComponent component) {
      this.animator.OnAnimationPaused(component);
   }

   public void onResumeAnimation(AndroidViewComponent component) {
      this.animator.OnAnimationResume(component);
   }
}
