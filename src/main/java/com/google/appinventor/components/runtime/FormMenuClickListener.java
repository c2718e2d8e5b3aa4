/*
 * Menu click listener whose every click finishes the whole application and then reports the click
 * as handled by returning true.
 */
package com.google.appinventor.components.runtime;

import android.view.MenuItem;

class FormMenuClickListener implements MenuItem.OnMenuItemClickListener {
  final Form form;

  FormMenuClickListener(Form form) {
      this.form = form;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // The menu's item that stops the application.
    Form.finishApplication();
    return true;
  }
}
