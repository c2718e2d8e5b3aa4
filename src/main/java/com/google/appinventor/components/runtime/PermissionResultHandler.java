package com.google.appinventor.components.runtime;

/**
 * Told whether the user granted a permission that was asked for.
 */
public interface PermissionResultHandler {
  void HandlePermissionResponse(String permission, boolean granted);
}
