package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;

/**
 * Click listener bound to an activity; the click handling is implemented natively.
 */
final class ActivityClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
