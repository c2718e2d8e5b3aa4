package com.google.appinventor.components.runtime.util;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

/**
 * A request for several permissions at once; onGranted runs when all are granted, onDenied
 * otherwise.
 */
public abstract class BulkPermissionRequest {
  private final Component source;
  private final String caller;
  private final String[] permissions;

  protected BulkPermissionRequest(Component source, String caller, String... permissions) {
    this.source = source;
    this.caller = caller;
    this.permissions = permissions;
  }

  public abstract void onGranted();

  /**
   * Reports the first denied permission as the source's PermissionDenied event.
   */
  public void onDenied(String[] deniedPermissions) {
    Form form = (Form) source.getDispatchDelegate();
    form.dispatchPermissionDeniedEvent(source, caller, deniedPermissions[0]);
  }

  public final String[] getPermissions() {
    return permissions;
  }
}
