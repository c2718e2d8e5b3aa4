/*
 * Finishes a contact pick after a READ_CONTACTS permission prompt. A grant is recorded and the
 * click is retried, while a refusal raises a permission-denied event.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;

class ContactPermissionHandler implements PermissionResultHandler {
    final ContactPicker picker;

    ContactPermissionHandler(ContactPicker picker) {
        this.picker = picker;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            // The flag is static, so the grant is shared by every ContactPicker instance.
            ContactPicker.havePermission = true;
            // Runs the click again now that permission is held.
            picker.click();
        } else {
            picker.container.$form().dispatchPermissionDeniedEvent(picker, "Click",
                    Manifest.permission.READ_CONTACTS);
        }
    }
}
