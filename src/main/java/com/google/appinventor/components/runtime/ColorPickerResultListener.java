package com.google.appinventor.components.runtime;

import android.os.Bundle;

import eltos.simpledialogfragment.SimpleDialog;

class ColorPickerResultListener implements SimpleDialog.OnDialogResultListener {
    final ColorPicker picker;

    ColorPickerResultListener(ColorPicker colorPicker) {
        this.picker = colorPicker;
    }

    public boolean onResult(String str, int i, Bundle bundle) {
        if (i == -1) {
            this.picker.form.runOnUiThread(new ColorChooseRunnable(this, bundle.getInt("SimpleColorWheelDialog.color")));
        }
        return true;
    }
}
