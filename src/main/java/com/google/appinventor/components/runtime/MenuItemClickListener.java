package com.google.appinventor.components.runtime;

import android.view.MenuItem;

class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    MenuItemClickListener(Form form, String functionName) {
        this.form = form;
        this.callbackName = functionName;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Raises the form's event of that name with the item's title.
        return EventDispatcher.dispatchEvent(form, callbackName, item.getTitle().toString());
    }

    final Form form;
    final String callbackName;
}
