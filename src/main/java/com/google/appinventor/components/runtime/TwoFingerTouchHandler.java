/*
 * Base for two-finger gestures on top of TouchGestureTracker. recordEvent captures the horizontal
 * and vertical spans between the first two pointers in the previous and current events, plus their
 * screen midpoint; subclasses read these protected fields in their gesture handlers. Pointer 1's
 * screen position is estimated by shifting its view coordinates by pointer 0's raw-minus-view
 * offset. isPinchInsideScreen uses the same estimate to detect touches near the display border.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerTouchHandler extends TouchGestureTracker {
  protected float previousSpanX;
  private float currentLength;
  private float bottomEdge;
  protected float currentSpanX;
  protected float midpointX;
  protected float previousSpanY;
  private float rightEdge;
  protected float currentSpanY;
  private float previousLength;
  protected float midpointY;
    /**
     * Width of the border band in pixels, taken from the system's density-scaled edge slop.
     */
    private final float edgeSlop;

  @Override
  protected abstract void handleGestureAction(int action, MotionEvent motionEvent);

  @Override
  protected abstract void handleInitialAction(int action, MotionEvent motionEvent);

  public TwoFingerTouchHandler(Context context) {
    super(context);
      this.edgeSlop = (float) ViewConfiguration.get(context).getScaledEdgeSlop();
  }

  @Override
  protected void recordEvent(MotionEvent motionEvent) {
    super.recordEvent(motionEvent);
    MotionEvent previousEvent = this.previousEvent;
    // Both lengths are reset to -1 on every recorded event.
    this.currentLength = -1.0f;
      this.previousLength = -1.0f;
    // Both events are read at pointer indices 0 and 1, so each is expected to carry at least two
    // pointers.
    float x = previousEvent.getX(0);
    float y = previousEvent.getY(0);
    float x2 = previousEvent.getX(1);
    float y2 = previousEvent.getY(1);
    // Spans are signed: pointer 0 at x 300 and pointer 1 at x 100 give an X span of -200.
    this.previousSpanX = x2 - x;
      this.previousSpanY = y2 - y;
    x = motionEvent.getX(0);
    y = motionEvent.getY(0);
    x2 = motionEvent.getX(1);
    y2 = motionEvent.getY(1);
    this.currentSpanX = x2 - x;
    this.currentSpanY = y2 - y;
    // Midpoint in screen coordinates; for example, raw x 100 for pointer 0 and an estimated 300
    // for pointer 1 give 200.
    this.midpointX = (motionEvent.getRawX() + getPointerXOffset(motionEvent, 1)) / 2.0f;
    this.midpointY = (motionEvent.getRawY() + getPointerYOffset(motionEvent, 1)) / 2.0f;
  }

  /**
   * Returns getX(i) plus the first pointer's getRawX minus getX, or 0 when pointer i is absent.
   * For example, getX 50, getRawX 150 and getX(1) 200 give 300.
   */
  protected static float getPointerXOffset(MotionEvent motionEvent, int i) {
    float x = motionEvent.getRawX() - motionEvent.getX();
    if (i >= motionEvent.getPointerCount()) {
      return 0.0f;
    }
    return x + motionEvent.getX(i);
  }

  /**
   * Y counterpart of getPointerXOffset: getY 40, getRawY 240 and getY(1) 400 give 600, and an
   * absent pointer gives 0.
   */
  protected static float getPointerYOffset(MotionEvent motionEvent, int i) {
    float y = motionEvent.getRawY() - motionEvent.getY();
    if (i >= motionEvent.getPointerCount()) {
      return 0.0f;
    }
    return y + motionEvent.getY(i);
  }

  // Returns true when either of the first two pointers lies within the edge slop of the screen.
  protected boolean isPinchInsideScreen(MotionEvent motionEvent) {
    DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
    // Edges are recomputed from the current display metrics on every call; for example, width 1080
    // with slop 24 puts the right edge at 1056.
    this.rightEdge = displayMetrics.widthPixels - this.edgeSlop;
    this.bottomEdge = displayMetrics.heightPixels - this.edgeSlop;
    boolean atEdge = false;
    float rawX = motionEvent.getRawX();
    float rawY = motionEvent.getRawY();
    float pointerXOffset = getPointerXOffset(motionEvent, 1);
    float pointerYOffset = getPointerYOffset(motionEvent, 1);
    boolean firstAtEdge = rawX < this.edgeSlop || rawY < this.edgeSlop || rawX > this.rightEdge || rawY > this.bottomEdge;
    boolean secondAtEdge = pointerXOffset < this.edgeSlop || pointerYOffset < this.edgeSlop || pointerXOffset > this.rightEdge || pointerYOffset > this.bottomEdge;
    // A pointer counts as at the edge when it lies within edgeSlop of any side; both branches end
    // up returning firstAtEdge or secondAtEdge.
    if (!(firstAtEdge && secondAtEdge)) {
      if (firstAtEdge || secondAtEdge) {
        atEdge = true;
      }
      return atEdge;
    } else if (!firstAtEdge) {
      return false;
    } else {
      return true;
    }
  }
}
