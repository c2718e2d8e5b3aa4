/*
 * Base class for touch gesture detectors. onTouchEvent masks the action and sends each event to
 * handleInitialAction while no gesture is active, or to handleGestureAction once one is, and
 * consumes every event. recordEvent keeps a copy of the latest event and derives elapsed time and
 * pressures from it and previousEvent. reset recycles both copies and ends the gesture. Apart from
 * reset, nothing in this class sets gestureActive or previousEvent.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchGestureTracker {

    protected final Context context;

    protected boolean gestureActive;

    protected float previousPressure;

    protected float currentPressure;

    protected long elapsedTime;

    protected MotionEvent lastEvent;

    protected MotionEvent previousEvent;

    public TouchGestureTracker(Context context) {
        this.context = context;
    }

    protected abstract void handleGestureAction(int action, MotionEvent event);

    protected abstract void handleInitialAction(int action, MotionEvent event);

    protected void recordEvent(MotionEvent event) {
        // previousEvent must be non-null here; it is read but not replaced.
        MotionEvent previous = previousEvent;
        if(lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        // obtain makes a private copy, because the framework may recycle the event passed in; the
        // old copy is recycled first so it is not leaked.
        lastEvent = MotionEvent.obtain(event);
        // Example: events at 1200 ms and 1150 ms give an elapsedTime of 50.
        elapsedTime = event.getEventTime() - previous.getEventTime();
        currentPressure = event.getPressure(event.getActionIndex());
        previousPressure = previous.getPressure(previous.getActionIndex());
    }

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

    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK drops the pointer-index bits, so a second finger going down yields
        // ACTION_POINTER_DOWN whichever finger it is.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if(!gestureActive)
            handleInitialAction(action, event);
        else
            handleGestureAction(action, event);
        return true;
    }
}
