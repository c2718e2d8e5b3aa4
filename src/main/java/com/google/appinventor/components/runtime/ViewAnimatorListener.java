package com.google.appinventor.components.runtime;

/**
 * Forwards animation callbacks to the ViewAnimator's events for the given component.
 */
class ViewAnimatorListener extends AnimationCallbacks {
    final ViewAnimator animator;

    ViewAnimatorListener(ViewAnimator animator, AndroidViewComponent component) {
        super(component);
        this.animator = animator;
    }

    public void onRepeat(AndroidViewComponent component) {
        this.animator.OnAnimationRepeat(component);
    }

    public void onStart(AndroidViewComponent component) {
        animator.OnAnimationStart(component);
    }

    /**
     * The boolean from OnAnimationUpdate is returned to the caller unchanged.
     */
    public boolean onUpdate(AndroidViewComponent component, float fraction) {
        return animator.OnAnimationUpdate(component, fraction);
    }

    public void onResume(AndroidViewComponent component) {
        this.animator.OnAnimationResume(component);
    }
}
