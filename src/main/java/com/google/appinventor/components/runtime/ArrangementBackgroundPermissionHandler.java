/*
 * Receives the outcome of a permission request: if granted, the stored image path goes to the
 * arrangement's BackgroundImage; if refused, its form fires a permission-denied event naming
 * BackgroundImage.
 */
package com.google.appinventor.components.runtime;

class ArrangementBackgroundPermissionHandler
  implements PermissionResultHandler
{
  final ArrangementBase base;
  final String image;

  ArrangementBackgroundPermissionHandler(ArrangementBase arrangement, String imagePath)
  {
    base = arrangement;
    image = imagePath;
  }
  
  @Override
  public void HandlePermissionResponse(String permission, boolean granted)
  {
    if (granted) {
      base.BackgroundImage(image);
    } else {
      base.container.$form().dispatchPermissionDeniedEvent(base, "BackgroundImage", permission);
    }
  }
}
