/*
 * Lets the app pick a color. ShowColorPickingDialog opens a color-wheel dialog that starts at
 * initialColor with alpha editing on. The dialog's result goes to a ColorPickerResultListener
 * built on this component, and AfterColorChose raises the app's event with a color int.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;

import eltos.simpledialogfragment.color.SimpleColorWheelDialog;

public class ColorPicker extends AndroidNonvisibleComponent implements Component {

    public ColorPicker(ComponentContainer container) {
        super(container.$form());
    }

    @SimpleEvent
    public void AfterColorChose(int color) {
        // invoke the application's "AfterColorChose" event handler.
        EventDispatcher.dispatchEvent(this, "AfterColorChose", color);
    }

    @SimpleFunction
    public void ShowColorPickingDialog(int initialColor) {
        SimpleColorWheelDialog dialog = SimpleColorWheelDialog.build().title("选择颜色")
                .color(initialColor)
                .alpha(true)
                .setDialogResultListener(new ColorPickerResultListener(this));
        // The dialog is registered with Form before it is shown on the form under the tag
        // dialogTagColor.
        Form.addPopup(dialog);
        dialog.show(form, "dialogTagColor");
    }
}
