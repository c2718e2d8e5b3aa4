package com.google.appinventor.components.runtime;

import android.app.ProgressDialog;

/**
 * A Runnable for updating the progress of the download progress dialog.
 * 
 * <p>This class updates the progress value of an Android ProgressDialog during
 * file download operations. The progress is displayed in kilobytes.</p>
 */
public final class ProgressUpdateRunnable implements Runnable {
    final ProgressDialog[] dialogs;
    final int[] progressValues;

    /**
     * Constructs a new ProgressUpdateRunnable for updating dialog progress.
     * 
     * @param dialogs array containing the ProgressDialog instance
     * @param progressValues array containing current progress values in bytes
     */
    public ProgressUpdateRunnable(ProgressDialog[] dialogs, int[] progressValues) {
        this.dialogs = dialogs;
        this.progressValues = progressValues;
    }

    /**
     * Updates the progress dialog with current progress (converted to KB).
     */
    @Override
    public void run() {
        dialogs[0].setProgress(progressValues[0] / 1024);
    }
}
