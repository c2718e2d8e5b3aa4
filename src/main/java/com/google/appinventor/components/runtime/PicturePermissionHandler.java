/*
 * Retries setting the image's Picture once permission is granted, or reports the denial.
 */
package com.google.appinventor.components.runtime;

/**
 * A permission handler for the picture property.
 */
class PicturePermissionHandler implements PermissionResultHandler {
  final Image image;
  final String picture;

  PicturePermissionHandler(final Image image, final String picturePath) {
    this.image = image;
    picture = picturePath;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
     if (granted) {
       // Calls the Picture setter again with the saved path now that access is allowed.
       image.Picture(picture);
      } else {
       image.container.$form().dispatchPermissionDeniedEvent(image,
          "Picture", permission);
      }
    }
}
