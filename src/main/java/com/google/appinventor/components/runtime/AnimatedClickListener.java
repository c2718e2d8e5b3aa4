/*
 * Ties a click on a view to a ValueAnimator: each click starts the animator and, when that run
 * ends, calls the completion task once.
 */
package com.google.appinventor.components.runtime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

class AnimatedClickListener implements View.OnClickListener {

    final Form.AnimationHelper owner;

    final Runnable onFinish;

    final ValueAnimator receiveAnim;

    AnimatedClickListener(Form.AnimationHelper owner, ValueAnimator receiveAnim, Runnable onFinish) {
        this.owner = owner;
        this.receiveAnim = receiveAnim;
        this.onFinish = onFinish;
    }

    /**
     * Plays the animator and runs the runnable once it has ended.
     */
    @Override
    public void onClick(View view) {
        receiveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself before running the task, because every click adds a
                // new listener; left attached, old listeners would run the task again on later
                // runs.
                animation.removeListener(this);
                onFinish.run();
            }
        });
        receiveAnim.start();
    }
}
