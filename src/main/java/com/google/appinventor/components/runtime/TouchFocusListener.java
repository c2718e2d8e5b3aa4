/*
 * Touch listener for the WebViewer's view that makes sure the view has focus when it is touched.
 */
package com.google.appinventor.components.runtime;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
    final WebViewer viewer;


    TouchFocusListener(WebViewer viewer) {
        this.viewer = viewer;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN and ACTION_UP the view takes focus if it
        // lacks it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                    break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it in its normal
        // way.
        return false;
    }
}
