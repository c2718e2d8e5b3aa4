package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * The 取消 button of the download dialog: marks the download canceled, which stops it.
 */
class DownloadCancelClickListener implements DialogInterface.OnClickListener {
  final ProgressDialogRunnable owner;

  DownloadCancelClickListener(ProgressDialogRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.cancelFlags[0] = true;
  }
}
