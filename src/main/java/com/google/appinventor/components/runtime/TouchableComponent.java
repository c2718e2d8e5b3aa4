/*
 * Base for components that turn their view's click, long-click and touch callbacks into Click,
 * LongClick, TouchDown, TouchMoving and TouchUp events. onTouch converts pixel coordinates to
 * density-independent values clamped at zero. It tracks start and last positions for the first
 * eight pointer ids and reports pointer ids as 1-based. Each touch event kind dispatches only
 * while its enabled flag holds, except in the REPL. The listeners are attached only while
 * Clickable is true.
 */
package com.google.appinventor.components.runtime;

import android.view.MotionEvent;
import android.view.View;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleProperty;

abstract class TouchableComponent extends AndroidViewComponent implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, View.OnTouchListener {
    private boolean clickable;
    /**
     * The per-pointer arrays are indexed by pointer id, from 0 to 7. A value of -1 marks a pointer
     * that has not gone down yet.
     */
    private final float[] lastXs = createPointerArray(8);
    private final float[] lastYs = createPointerArray(8);
    private final float[] startXs = createPointerArray(8);
    private final float[] startYs = createPointerArray(8);
    private boolean touchDownEnabled = true;
    private boolean touchMovingEnabled = true;
    private boolean touchUpEnabled = true;


    /**
     * Returns an array filled with -1, the marker for a pointer slot with no data.
     */
    static float[] createPointerArray(int size) {
        float[] array = new float[size];
        for (int i = 0; i < size; i++) {
            array[i] = -1.0f;
        }
        return array;
    }

    @SimpleEvent
    public void Click() {
        EventDispatcher.dispatchEvent(this, "Click");
    }


    @SimpleEvent
    public boolean LongClick() {
        return EventDispatcher.dispatchEvent(this, "LongClick");
    }


    @SimpleEvent
    public boolean TouchDown(int pointerId, float x, float y) {
        // Once a dispatch returns false, the flag stays false and later TouchDown events are
        // skipped, except in the REPL, where every touch is dispatched.
        boolean dispatchEvent = AppInventorApplication.repl || this.touchDownEnabled ? EventDispatcher.dispatchEvent(this, "TouchDown", Integer.valueOf(pointerId + 1), Float.valueOf(x), Float.valueOf(y)) : false;
        this.touchDownEnabled = dispatchEvent;
        return dispatchEvent;
    }


    @SimpleEvent
    public final boolean TouchMoving(int pointerId, float startX, float startY, float lastX, float lastY, float currentX, float currentY) {
        // The same latch applies to TouchMoving, and onTouch also checks this flag before
        // processing any move.
        boolean dispatchEvent = AppInventorApplication.repl || this.touchMovingEnabled ? EventDispatcher.dispatchEvent(this, "TouchMoving", Integer.valueOf(pointerId + 1), Float.valueOf(startX), Float.valueOf(startY), Float.valueOf(lastX), Float.valueOf(lastY), Float.valueOf(currentX), Float.valueOf(currentY)) : false;
        this.touchMovingEnabled = dispatchEvent;
        return dispatchEvent;
    }


    @SimpleEvent
    public boolean TouchUp(int pointerId, float x, float y) {
        boolean dispatchEvent = AppInventorApplication.repl || this.touchUpEnabled ? EventDispatcher.dispatchEvent(this, "TouchUp", Integer.valueOf(pointerId + 1), Float.valueOf(x), Float.valueOf(y)) : false;
        this.touchUpEnabled = dispatchEvent;
        return dispatchEvent;
    }

    TouchableComponent(ComponentContainer componentContainer) {
        super(componentContainer);
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void Clickable(boolean clickable) {
        this.clickable = clickable;
        View view = getView();
        view.setOnFocusChangeListener(clickable ? this : null);
        view.setOnTouchListener(clickable ? this : null);
        view.setOnClickListener(clickable ? this : null);
        view.setClickable(clickable);
        if (supportsLongClick()) {
            view.setOnLongClickListener(clickable ? this : null);
            view.setLongClickable(clickable);
        }
        view.setFocusable(clickable);
    }

    @SimpleProperty
    public boolean Clickable() {
        return this.clickable;
    }

    /**
     * x and y are raw pixels. Points outside the view are dropped without updating lastXs/lastYs,
     * so the next reported move still starts from the last point inside.
     */
    private void handleMove(int pointerId, float x, float y) {
        if (isInsideView(x, y)) {
            float deviceDensity = this.container.$form().deviceDensity();
            float max = Math.max(0.0f, x / deviceDensity);
            float max2 = Math.max(0.0f, y / deviceDensity);
            TouchMoving(pointerId, this.startXs[pointerId], this.startYs[pointerId], this.lastXs[pointerId], this.lastYs[pointerId], max, max2);
            this.lastXs[pointerId] = max;
            this.lastYs[pointerId] = max2;
        }
    }

    /**
     * Compares raw pixel coordinates with the view's pixel size, with the edges included.
     */
    private boolean isInsideView(float x, float y) {
        View view = getView();
        return x >= 0.0f && y >= 0.0f && x <= ((float) view.getWidth()) && y <= ((float) view.getHeight());
    }

    public void click() {
        Click();
    }

    boolean supportsLongClick() {
        return true;
    }

    public boolean longClick() {
        return LongClick();
    }

    public final void onClick(View view) {
        click();
    }

    public void onDelete() {
        super.onDelete();
        // Turning Clickable off on delete detaches every listener from the view.
        Clickable(false);
    }

    public void onFocusChange(View view, boolean hasFocus) {
    }

    public final boolean onLongClick(View view) {
        return longClick();
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        int actionIndex = motionEvent.getActionIndex();
        int pointerId = motionEvent.getPointerId(actionIndex);
        // only the first 8 pointers are tracked
        if (pointerId >= 8) {
            // Pointers with id 8 or more are consumed without dispatching any event.
            return true;
        }
        float deviceDensity = this.container.$form().deviceDensity();
        float x = motionEvent.getX(actionIndex);
        float y = motionEvent.getY(actionIndex);
        // Example: x = 300 px at density 2.0 gives 150. A negative x gives 0.
        float max = Math.max(0.0f, x / deviceDensity);
        float max2 = Math.max(0.0f, y / deviceDensity);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Start and last positions are recorded even when the down is outside the view, so
                // later moves inside it can still be reported.
                this.startXs[pointerId] = max;
                this.startYs[pointerId] = max2;
                this.lastXs[pointerId] = max;
                this.lastYs[pointerId] = max2;
                handled = isInsideView(x, y) ? TouchDown(pointerId, max, max2) : false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A cancel is reported as a TouchUp, using the action pointer's position.
            case MotionEvent.ACTION_POINTER_UP:
                handled = isInsideView(x, y) ? TouchUp(pointerId, max, max2) : false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMovingEnabled) {
                    int pointerCount = motionEvent.getPointerCount();
                    for (int i = 0; i < pointerCount; i++) {
                        int pointerId2 = motionEvent.getPointerId(i);
                        // A move is reported only for a pointer whose start was recorded by an
                        // earlier down.
                        if (pointerId2 < 8 && this.startXs[pointerId2] != -1.0f && this.startYs[pointerId2] != -1.0f) {
                            handleMove(pointerId2, motionEvent.getX(i), motionEvent.getY(i));
                        }
                    }
                }
                handled = this.touchMovingEnabled;
                break;
            default:
                handled = false;
                break;
        }
        // handled ^ true passes !handled, so the container is told whether the touch is left
        // unhandled.
        ArrangementBase.dispatchTouch(view, motionEvent, handled ^ true, this.container);
        // Returning false lets the view still run its own click and long-click detection.
        return false;
    }
}
