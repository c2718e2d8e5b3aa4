/*
 * Finishes a picker click that needed a permission prompt. A grant sets the static havePermission
 * flag and repeats click; a denial raises the form's permission-denied event for Click.
 */
package com.google.appinventor.components.runtime;

class ImagePickerPermissionHandler implements PermissionResultHandler {
  final ImagePicker picker;

  ImagePickerPermissionHandler(ImagePicker imagePicker) {
    this.picker = imagePicker;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      ImagePicker.havePermission = true;
      this.picker.click();
      return;
    }
    this.picker.container.$form().dispatchPermissionDeniedEvent(this.picker, "Click", permission);
    return;
  }
}
