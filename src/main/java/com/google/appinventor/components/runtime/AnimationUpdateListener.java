/*
 * Copies each animation frame's value into the overlay's animatedValue, then invalidates the
 * overlay so that it redraws with the new value.
 */
package com.google.appinventor.components.runtime;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Form.AnimatedOverlay overlay;


    AnimationUpdateListener(Form.AnimatedOverlay animatedOverlay) {
        this.overlay = animatedOverlay;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values, as a float animator does.
        this.overlay.animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        this.overlay.invalidate();
    }
}
