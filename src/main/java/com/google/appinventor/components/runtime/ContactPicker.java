/*
 * A picker button that asks to read contacts and, once allowed, starts the system contact picker.
 * It stores the chosen contact's address and display name, then raises AfterPicking. The first
 * click without permission only asks for it.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A button that lets the user pick a contact; ContactName and ContactUri then name the one
 * picked.
 */
public class ContactPicker extends Picker {
  /**
   * Static, so a grant is shared by every ContactPicker instance.
   */
  static boolean havePermission = false;
  private String contactName = "";
  private String contactUri = "";

  public ContactPicker(ComponentContainer container) {
    super(container);
  }

  @Override
  public void click() {
    if (!havePermission) {
      container.$form().askPermission("android.permission.READ_CONTACTS", new ContactPermissionHandler(this));
      return;
    }
    startPicking(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI));
  }

  @SimpleProperty
  public String ContactName() {
    return contactName;
  }

  @SimpleProperty
  public String ContactUri() {
    return contactUri;
  }

  @Override
  public void resultReturned(int requestCode, int resultCode, Intent data) {
    // Only results for this picker's own request, with success and a contact address, are handled.
    if (!isPickerRequest(requestCode) || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
      return;
    }
    contactUri = data.getData().toString();
    // Reset first, so a failed lookup or a nameless contact leaves "" rather than the previous
    // name.
    contactName = "";
    // try-with-resources closes the cursor; a null cursor is simply not closed.
    try (Cursor cursor = container.$form().getContentResolver().query(data.getData(),
        new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        contactName = cursor.getString(0);
      }
    }
    // Raised even when no name was found.
    AfterPicking();
  }
}
