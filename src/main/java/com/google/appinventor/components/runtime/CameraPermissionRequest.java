/*
 * Camera permission request that, once granted, sets Camera's static permission flag and then
 * retries TakePicture on the camera it was created for.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

class CameraPermissionRequest extends BulkPermissionRequest {
  final Camera camera;

  CameraPermissionRequest(Camera camera, Component component, String requestingComponent, String... permissions) {
    super(component, requestingComponent, permissions);
    this.camera = camera;
  }

  @Override
  public void onGranted() {
    Camera.cameraPermissionGranted = true;
    this.camera.TakePicture();
  }
}
