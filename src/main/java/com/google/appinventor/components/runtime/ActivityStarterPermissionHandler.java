/*
 * Resumes ActivityStarter's StartActivity after a permission prompt. A grant sets the shared
 * static havePermission flag and retries the start. A denial raises the form's permission-denied
 * event for StartActivity.
 */
package com.google.appinventor.components.runtime;

class ActivityStarterPermissionHandler implements PermissionResultHandler {
  final ActivityStarter starter;

  ActivityStarterPermissionHandler(ActivityStarter starter) {
    this.starter = starter;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      ActivityStarter.havePermission = true;
      this.starter.StartActivity();
      return;
    }
    this.starter.form.dispatchPermissionDeniedEvent(this.starter, "StartActivity", permission);
    return;
  }
}
