/*
 * Runs a stored action when a dialog button is clicked and ignores the button index. A null action
 * makes the click do nothing.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

final class RunnableClickListener2 implements DialogInterface.OnClickListener {
    final Runnable action;

    RunnableClickListener2(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.action != null) {
            this.action.run();
        }
    }
}
