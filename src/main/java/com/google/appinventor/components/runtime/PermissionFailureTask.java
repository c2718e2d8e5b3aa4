package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.errors.PermissionException;

/**
 * Tells the load's callbacks, on the main thread, which permission the picture needs.
 */
class PermissionFailureTask implements Runnable {
  final ImageLoadTask owner;
  final PermissionException error;

  PermissionFailureTask(ImageLoadTask owner, PermissionException error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void run() {
    owner.callbacks.onFailure("缺少权限：" + error.getPermissionNeeded());
  }
}
