/*
 * Polls on the form's handler until the root view's shape matches the requested orientation. It
 * then marks the layout ready and schedules a redraw 30 milliseconds later.
 */
package com.google.appinventor.components.runtime;

class FormOrientationWaiter implements Runnable {
    final Form form;
    final int requiredOrientation;

    FormOrientationWaiter(Form form, int requiredOrientation) {
        this.form = form;
        this.requiredOrientation = requiredOrientation;
    }

    @Override
    public void run() {
        boolean ready = false;
        if (this.form.rootView != null) {
            // 2 is the landscape orientation
            if (this.requiredOrientation == 2) {
                ready = this.form.rootView.getWidth() >= this.form.rootView.getHeight();
            } else {
                // Equal width and height pass either check, so a square view counts as ready for
                // both orientations.
                ready = this.form.rootView.getHeight() >= this.form.rootView.getWidth();
            }
        }

        if (ready) {
            this.form.setLayoutReady(true);
            this.form.handler.postDelayed(new FormInvalidateTask(this), 30L);
        } else {
            // Reposts itself, so the check repeats on each handler pass until it succeeds.
            this.form.handler.post(this);
        }
    }
}
