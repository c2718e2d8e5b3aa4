/*
 * Listens for the color wheel dialog's result and hands the chosen color to the picker on the UI
 * thread.
 */
package com.google.appinventor.components.runtime;

import android.os.Bundle;

import eltos.simpledialogfragment.SimpleDialog;

class ColorPickerResultListener implements SimpleDialog.OnDialogResultListener {
    final ColorPicker picker;

    ColorPickerResultListener(ColorPicker colorPicker) {
        this.picker = colorPicker;
    }

    public boolean onResult(String dialogTag, int which, Bundle extras) {
        // Only the positive button passes a color on; any other button is ignored, yet every
        // result still returns true.
        if (which == BUTTON_POSITIVE) {
            this.picker.form.runOnUiThread(new ColorChooseRunnable(this, extras.getInt("SimpleColorWheelDialog.color")));
        }
        return true;
    }
}
