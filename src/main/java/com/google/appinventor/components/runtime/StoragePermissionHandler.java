package com.google.appinventor.components.runtime;

/**
 * Used to handle the permission response after the user grants or refuses
 * permission for the WebViewer to access storage for loading local files
 * on the device.
 */
class StoragePermissionHandler implements PermissionResultHandler {
  final WebViewer viewer;
  final String path;
  final String propertyName;

  StoragePermissionHandler(final WebViewer webViewer, final String urlPath,
    final String homeUrlProperty) {
    viewer = webViewer;
    path = urlPath;
    propertyName = homeUrlProperty;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
      if (granted) {
        // storageGranted is static, so the grant is recorded for every WebViewer.
        WebViewer.storageGranted = true;
        viewer.loader.loadPath(path);
      } else {
        // The denied event names propertyName, so the app can tell which property needed storage
        // access.
        viewer.container.$form().dispatchPermissionDeniedEvent(viewer,
            propertyName, "android.permission.READ_EXTERNAL_STORAGE");
      }
    }
}
