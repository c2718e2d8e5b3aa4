/*
 * Finishes EmailPicker setup once a permission answer arrives: a grant attaches the picker's
 * address adapter to its view, and a denial dispatches a permission-denied event.
 */
package com.google.appinventor.components.runtime;

import android.widget.AutoCompleteTextView;

class EmailPickerPermissionHandler implements PermissionResultHandler {
    final EmailPicker picker;

    EmailPickerPermissionHandler(EmailPicker picker) {
        this.picker = picker;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            ((AutoCompleteTextView) this.picker.view).setAdapter(this.picker.addressAdapter);
        } else {
            // The denial is reported under the Initialize name, with the permission string that
            // was received.
            this.picker.container.$form().dispatchPermissionDeniedEvent(this.picker, "Initialize", permission);
        }
    }
}
