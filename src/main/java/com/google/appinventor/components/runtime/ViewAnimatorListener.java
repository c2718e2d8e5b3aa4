/*
 * Forwards each animation lifecycle callback for a component to the same-named ViewAnimator event.
 * The update callback also returns the animator's boolean answer unchanged, so the caller gets the
 * animator's decision.
 */
package com.google.appinventor.components.runtime;

class ViewAnimatorListener extends AnimationCallbacks {
    final ViewAnimator animator;

    ViewAnimatorListener(ViewAnimator animator, AndroidViewComponent component) {
        super(component);
        this.animator = animator;
    }

    public void onRepeatAnimation(AndroidViewComponent component) {
        this.animator.OnAnimationRepeat(component);
    }

    public void onStartAnimation(AndroidViewComponent component) {
        animator.OnAnimationStart(component);
    }

    public boolean onUpdateAnimation(AndroidViewComponent component, float fraction) {
        return animator.OnAnimationUpdate(component, fraction);
    }

    public void onResumeAnimation(AndroidViewComponent component) {
        this.animator.OnAnimationResume(component);
    }
}
