package com.google.appinventor.components.runtime;

/**
 * A Runnable that continues a step-wise operation on an AndroidViewComponent
 * with one step fewer remaining.
 */
class ViewAnimateRunnable implements Runnable {
    final AndroidViewComponent component;
    final float x;
    final float y;
    final int count;
    final Runnable callback;

    /**
     * Constructs a new ViewAnimateRunnable.
     * 
     * @param component the AndroidViewComponent to operate on
     * @param x the first float argument
     * @param y the second float argument
     * @param count the remaining steps
     * @param callback the callback passed along
     */
    ViewAnimateRunnable(AndroidViewComponent component, float x, float y, int count, Runnable callback) {
        this.component = component;
        this.x = x;
        this.y = y;
        this.count = count;
        this.callback = callback;
    }

    /**
     * Continues the sequence with a decremented count value.
     */
    @Override
    public void run() {
        AndroidViewComponent.placeView(component, x, y, count - 1, callback);
    }
}
