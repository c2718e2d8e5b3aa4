package com.google.appinventor.components.runtime;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * A dialog click listener that records the timestamp in the preferences.
 */
class PreferenceClickListener implements DialogInterface.OnClickListener {
    final Form form;
    final SharedPreferences preferences;
    final long timestamp;

    /**
     * Constructs a new PreferenceClickListener.
     * @param form The current form instance
     * @param preferences The SharedPreferences instance
     * @param timestamp The timestamp value
     */
    PreferenceClickListener(Form form, SharedPreferences preferences, long timestamp) {
        this.form = form;
        this.preferences = preferences;
        this.timestamp = timestamp;
    }

    /**
     * Handles the click events for the dialog buttons.
     * @param dialog The dialog interface that received the click
     * @param which The button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit().putLong("timestamp", timestamp).apply();
        dialog.dismiss();
    }
}
