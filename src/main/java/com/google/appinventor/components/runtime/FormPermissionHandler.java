/*
 * Routes a RequestPermission answer to the form. A grant fires PermissionGranted and a denial
 * fires PermissionDenied. When PermissionDenied returns false, the form also raises a
 * permission-denied error using the readable permission name.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;

class FormPermissionHandler implements PermissionResultHandler {
  final Form form;

  FormPermissionHandler(Form form) {
    this.form = form;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      this.form.PermissionGranted(permission);
    } else if (!this.form.PermissionDenied(this.form, "RequestPermission", permission)) {
      this.form.dispatchErrorOccurredEvent(this.form, "RequestPermission", ErrorMessages.ERROR_PERMISSION_DENIED, Form.getPermissionName(permission));
    }
  }
}
