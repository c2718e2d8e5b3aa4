/*
 * Detects a two-finger rotation on top of TwoFingerTouchHandler, which holds the recorded spans,
 * pressures, midpoint and previous event. A second pointer going down restarts tracking. The
 * listener's onRotationBegin decides whether the gesture becomes active, onRotation sees each
 * move, and onRotationEnd closes the gesture on cancel or when a pointer lifts.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.MotionEvent;

public class RotationGestureDetector extends TwoFingerTouchHandler {
    /**
     * Holds the latest answer from isPinchInsideScreen; while it is true, onRotationBegin is held
     * back and rechecked on each move.
     */
    private boolean dragStarted;
    private final RotationGestureListener listener;

    public interface RotationGestureListener {
        boolean onRotation(RotationGestureDetector rotationGestureDetector);

        boolean onRotationBegin(RotationGestureDetector rotationGestureDetector);

        void onRotationEnd(RotationGestureDetector rotationGestureDetector);
    }

    public RotationGestureDetector(Context context, RotationGestureListener rotationGestureListener) {
        super(context);
        this.listener = rotationGestureListener;
    }

    @Override
    protected void reset() {
        super.reset();
        this.dragStarted = false;
    }

    @Override
    protected void handleInitialAction(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (this.dragStarted) {
                    // Begin fires only on the move where the recheck turns false; later moves skip
                    // this block because the flag stays false.
                    this.dragStarted = isPinchInsideScreen(motionEvent);
                    if (!this.dragStarted) {
                        this.gestureActive = this.listener.onRotationBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                // MotionEvent.obtain makes a copy that the detector owns and must recycle, as the
                // move branch does before replacing it.
                this.previousEvent = MotionEvent.obtain(motionEvent);
                this.elapsedTime = 0L;
                recordEvent(motionEvent);
                this.dragStarted = isPinchInsideScreen(motionEvent);
                if (!this.dragStarted) {
                    this.gestureActive = this.listener.onRotationBegin(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // nothing to do when a second pointer goes up before the gesture starts
                if (!this.dragStarted) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleGestureAction(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                recordEvent(motionEvent);
                // The previous event advances only when the pressure ratio exceeds 0.67 and the
                // listener accepts the step. For example, a pressure of 0.5 after 0.9 gives 0.56,
                // so the baseline stays and the next angle covers both moves.
                if (this.currentPressure / this.previousPressure > 0.67f && this.listener.onRotation(this)) {
                    this.previousEvent.recycle();
                    this.previousEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!this.dragStarted) {
                    this.listener.onRotationEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                recordEvent(motionEvent);
                if (!this.dragStarted) {
                    this.listener.onRotationEnd(this);
                }
                reset();
                break;
            default:
                break;
        }
    }

    public float getRotationDegrees() {
        // The angle is the previous span's direction minus the current one, in degrees: a previous
        // span of (1, 0) and a current span of (0, 1) give (0 − π/2)·180/π = −90.
        return (float) ((Math.atan2(this.previousSpanY, this.previousSpanX) - Math.atan2(this.currentSpanY, this.currentSpanX)) * 180.0d / Math.PI);
    }

    public float getFocusX() {
        return this.midpointX;
    }

    public float getFocusY() {
        return this.midpointY;
    }
}
