/*
 * Builds a lookup from Theme ordinal to a case number: CLASSIC maps to 1, DARK maps to 2, and
 * every other theme stays 0.
 */
package com.google.appinventor.components.runtime;

/**
 * Maps {@link AppInventorCompatActivity.Theme} ordinals to switch case indices.
 */
class ThemeSwitchMap {
    static final int[] THEME = new int[AppInventorCompatActivity.Theme.values().length];

    static {
        try {
            THEME[AppInventorCompatActivity.Theme.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            THEME[AppInventorCompatActivity.Theme.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
