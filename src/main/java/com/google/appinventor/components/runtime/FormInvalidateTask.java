/*
 * Redraws the form's root view when run, and does nothing if the root view has not been created
 * yet.
 */
package com.google.appinventor.components.runtime;

class FormInvalidateTask implements Runnable {
    final FormOrientationWaiter owner;

    FormInvalidateTask(FormOrientationWaiter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Form form = this.owner.form;
        if (form.rootView != null) {
            this.owner.form.rootView.invalidate();
        }

    }
}
