package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base for touch gesture trackers. Events go to handleInitialAction until gestureActive is set,
 * then to handleGestureAction.
 */
public abstract class TouchGestureTracker {

    protected final Context context;

    protected boolean gestureActive;

    protected float previousPressure;

    protected float currentPressure;

    protected long elapsedTime;

    protected MotionEvent lastEvent;

    protected MotionEvent previousEvent;

    public TouchGestureTracker(Context context1) {
        context = context1;
    }

    protected abstract void handleGestureAction(int i, MotionEvent motionevent);

    protected abstract void handleInitialAction(int i, MotionEvent motionevent);

    /**
     * Precondition: previousEvent must be set, since its time and pressure are read here.
     */
    protected void recordEvent(MotionEvent motionevent) {
        MotionEvent motionevent1 = previousEvent;
        // The old copy is recycled before a new one is obtained, so at most one pooled copy is
        // held.
        if(lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        lastEvent = MotionEvent.obtain(motionevent);
        // Time since the previous event, in milliseconds.
        elapsedTime = motionevent.getEventTime() - motionevent1.getEventTime();
        currentPressure = motionevent.getPressure(motionevent.getActionIndex());
        previousPressure = motionevent1.getPressure(motionevent1.getActionIndex());
    }

    /**
     * Recycles both held events and ends the gesture, so the next touch is handled as an initial
     * action.
     */
    protected void reset() {
        if(previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if(lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        gestureActive = false;
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        // Masking with 0xff drops the pointer index bits, so a second-pointer down (0x105) becomes
        // 5.
        int i = motionevent.getAction() & 0xff;
        if(!gestureActive)
            handleInitialAction(i, motionevent);
        else
            handleGestureAction(i, motionevent);
        // Every event is consumed.
        return true;
    }
}
