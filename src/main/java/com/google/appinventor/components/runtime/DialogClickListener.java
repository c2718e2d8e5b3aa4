/*
 * Adapts a Runnable to a dialog button listener, so the same action runs whichever button reports
 * the click.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final Runnable action;

    DialogClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null action is allowed; the click then does nothing.
        if (action != null) {
            this.action.run();
        }
    }
}
