/*
 * Dialog click listener that runs a stored Runnable on any button click; the dialog and button
 * index are ignored.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

final class RunnableClickListener implements DialogInterface.OnClickListener {
    final Runnable action;

    RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null action makes the click a no-op.
        if (action != null) {
            action.run();
        }
    }
}
