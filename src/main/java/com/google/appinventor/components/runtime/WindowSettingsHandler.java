/*
 * Applies window settings in two steps: the base applier runs first, then a DefaultApplier applies
 * the same window and flag.
 */
package com.google.appinventor.components.runtime;

import android.view.Window;

final class WindowSettingsHandler extends WindowSettings.BaseApplier {
    private final WindowSettings.Applier helper = new WindowSettings.DefaultApplier();

    WindowSettingsHandler() {
    }

    @Override
    public void apply(Window window, boolean enabled) {
        super.apply(window, enabled);
        this.helper.apply(window, enabled);
    }
}
