package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that closes the activity it is bound to.
 */
final class ActivityClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
