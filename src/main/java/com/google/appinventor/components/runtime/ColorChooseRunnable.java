package com.google.appinventor.components.runtime;

/**
 * A Runnable that calls the AfterColorChose method on the color picker component.
 */
class ColorChooseRunnable implements Runnable {
    final ColorPickerResultListener listener;
    final int colorValue;

    /**
     * Constructs a new ColorChooseRunnable.
     * @param parentListener the result listener containing the picker component
     * @param colorValue the selected color value
     */
    ColorChooseRunnable(ColorPickerResultListener parentListener, int colorValue) {
        this.listener = parentListener;
        this.colorValue = colorValue;
    }

    /**
     * Calls the AfterColorChose method on the associated color picker component.
     */
    @Override
    public void run() {
        listener.picker.AfterColorChose(colorValue);
    }
}
