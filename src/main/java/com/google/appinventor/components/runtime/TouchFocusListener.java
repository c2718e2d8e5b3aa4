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
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP; on either, the view takes focus if it
        // lacks it.
        switch (event.getAction()) {
            case 0:
            case 1:
                if (!v.hasFocus()) {
                    v.requestFocus();
                    break;
                }
                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
