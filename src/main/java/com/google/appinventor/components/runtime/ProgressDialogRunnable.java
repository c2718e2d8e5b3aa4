/*
 * Builds and shows the download progress dialog and stores it in slot 0 of the shared array, so
 * other code holding the array, such as ProgressUpdateRunnable, can update it. A positive size
 * gives a horizontal bar counted in KB; otherwise a spinner is shown.
 */
package com.google.appinventor.components.runtime;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * A Runnable for showing the progress dialog for downloading APK files.
 */
public final class ProgressDialogRunnable implements Runnable {
    final ProgressDialog[] dialogArray;
    final Form form;
    final int totalSize;
    final boolean cancelable;
    final boolean[] cancelFlags;

    public ProgressDialogRunnable(ProgressDialog[] dialogArray, Form form, int totalSize, boolean cancelable, boolean[] cancelFlags) {
        this.dialogArray = dialogArray;
        this.form = form;
        this.totalSize = totalSize;
        this.cancelable = cancelable;
        this.cancelFlags = cancelFlags;
    }

    @Override
    public void run() {
        dialogArray[0] = new ProgressDialog(form);
        dialogArray[0].setMessage("正在下载安装包，请稍候");
        // The back key can't close the dialog; a Cancel button is added only when cancelable is
        // true.
        dialogArray[0].setCancelable(false);

        if (totalSize > 0) {
            dialogArray[0].setIndeterminate(false);
            dialogArray[0].setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Max is in KB to match progress updates that also divide bytes by 1024, so 5,000,000
            // bytes gives a max of 4882.
            dialogArray[0].setMax(totalSize / 1024);
            dialogArray[0].setProgressNumberFormat("%1d KB / %2d KB");
        } else {
            dialogArray[0].setIndeterminate(true);
            dialogArray[0].setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        if (cancelable) {
            dialogArray[0].setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DownloadCancelClickListener(this));
        }

        dialogArray[0].show();
    }
}
