package com.google.appinventor.components.runtime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Click listener that holds an animator and a runnable to run when it is done.
 */
class AnimatedClickListener implements View.OnClickListener {

    final Form.AnimationHelper owner;

    final Runnable val$onFinish;

    final ValueAnimator val$receiveAnim;

    /**
     * The animator comes before the runnable in the constructor.
     */
    AnimatedClickListener(Form.AnimationHelper animationhelper, ValueAnimator valueanimator, Runnable runnable) {
        owner = animationhelper;
        val$receiveAnim = valueanimator;
        val$onFinish = runnable;
    }

    /**
     * Plays the animator and runs the runnable once it has ended.
     */
    @Override
    public void onClick(View view) {
        val$receiveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                val$onFinish.run();
            }
        });
        val$receiveAnim.start();
    }
}
