package com.google.appinventor.components.runtime;

/**
 * Maps {@link AppInventorCompatActivity.Theme} ordinals to switch case indices.
 */
class ThemeSwitchMap {
    static final int[] $SwitchMap$com$google$appinventor$components$runtime$AppInventorCompatActivity$Theme = new int[AppInventorCompatActivity.Theme.values().length];

    static {
        try {
            $SwitchMap$com$google$appinventor$components$runtime$AppInventorCompatActivity$Theme[AppInventorCompatActivity.Theme.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$appinventor$components$runtime$AppInventorCompatActivity$Theme[AppInventorCompatActivity.Theme.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
