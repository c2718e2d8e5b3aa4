package com.google.appinventor.components.runtime;

import android.view.MenuItem;

class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    MenuItemClickListener(Form form, String functionName) {
        this.form = form;
        this.callbackName = functionName;
    }

    @Override
    public native boolean onMenuItemClick(MenuItem item);

    final Form form;
    final String callbackName;
}
