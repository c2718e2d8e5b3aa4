/*
 * Reapplies the sound's Source path after a grant, or dispatches a permission denied event.
 */
package com.google.appinventor.components.runtime;

/**
 * A permission handler for the source property.
 */
class SourcePermissionHandler implements PermissionResultHandler {
  final Sound sound;
  final String source;

  SourcePermissionHandler(final Sound soundPlayer, final String path) {
    sound = soundPlayer;
    source = path;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
     if (granted) {
       sound.Source(source);
      } else {
       // The denied event names the Source property and the permission that was refused.
       sound.form.dispatchPermissionDeniedEvent(sound, "Source", permission);
      }
    }
}
