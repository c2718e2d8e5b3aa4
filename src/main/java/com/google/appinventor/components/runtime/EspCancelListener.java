/*
 * Handles the cancel button of the smart-config progress dialog. It closes the popup, stops the
 * worker thread and posts the cancel broadcast to the UI thread.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

class EspCancelListener implements DialogInterface.OnClickListener{
    final EspSmartConfig.EspSmartConfigTask config;

    EspCancelListener(EspSmartConfig.EspSmartConfigTask config) {
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Form.removePopup(config.dialog);
        // Holds the task's lock, so the thread reference can't be swapped or cleared while it is
        // checked and interrupted.
        synchronized (config.lock) {
            if (config.thread != null) {
                config.thread.interrupt();
            }
        }
        config.smartConfig.form.runOnUiThread(new BroadcastCanceledRunnable(this));
    }
}
