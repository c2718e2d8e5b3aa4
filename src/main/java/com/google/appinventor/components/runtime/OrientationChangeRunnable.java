/*
 * Raises ScreenOrientationChanged on the listener's form with the default display's rotation, read
 * at the moment run executes rather than when it is queued.
 */
package com.google.appinventor.components.runtime;

class OrientationChangeRunnable implements Runnable {
    final OrientationListener owner;

    OrientationChangeRunnable(OrientationListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.form.ScreenOrientationChanged(owner.form.getWindowManager().getDefaultDisplay().getRotation());
    }
}
