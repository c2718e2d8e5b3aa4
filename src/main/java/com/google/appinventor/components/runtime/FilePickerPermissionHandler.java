/*
 * Handles the permission result for the file picker. A grant records the static flag and opens the
 * picking dialog again; a refusal dispatches permission-denied through the picker's form.
 */
package com.google.appinventor.components.runtime;

class FilePickerPermissionHandler implements PermissionResultHandler {
    final FilePicker picker;

    FilePickerPermissionHandler(FilePicker picker) {
        this.picker = picker;
    }

    @Override
    public void HandlePermissionResponse(final String permission, final boolean granted) {
        if (granted) {
            // Set before ShowFilePickingDialog runs, so that call sees the grant.
            FilePicker.permissionGranted = true;
            this.picker.ShowFilePickingDialog();
        } else {
            this.picker.form.dispatchPermissionDeniedEvent(this.picker, "ShowFilePickingDialog", permission);
        }
    }
}
