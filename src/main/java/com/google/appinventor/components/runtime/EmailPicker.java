package com.google.appinventor.components.runtime;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SimpleCursorAdapter;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A text box for an email address that, once contacts may be read, offers the contacts'
 * addresses that match what is typed.
 */
public class EmailPicker extends AndroidViewComponent {
  final AutoCompleteTextView view;
  final SimpleCursorAdapter addressAdapter;

  public EmailPicker(ComponentContainer container) {
    super(container);
    view = new AutoCompleteTextView(container.$context());
    view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    addressAdapter = new SimpleCursorAdapter(container.$context(), android.R.layout.simple_dropdown_item_1line,
        null, new String[] {Email.ADDRESS}, new int[] {android.R.id.text1}, 0);
    // Typed text matches the start of an address or of a contact's name.
    addressAdapter.setFilterQueryProvider(constraint -> {
      String prefix = (constraint == null ? "" : constraint.toString()) + "%";
      return container.$form().getContentResolver().query(Email.CONTENT_URI,
          new String[] {Email._ID, Email.ADDRESS},
          Email.ADDRESS + " LIKE ? OR " + Contacts.DISPLAY_NAME + " LIKE ?", new String[] {prefix, prefix}, null);
    });
    addressAdapter.setCursorToStringConverter(cursor -> cursor.getString(cursor.getColumnIndexOrThrow(Email.ADDRESS)));
    container.$add(this);
  }

  @Override
  public View getView() {
    return view;
  }

  /**
   * Asks to read contacts; the addresses are offered once it is granted.
   */
  public void Initialize() {
    container.$form().askPermission("android.permission.READ_CONTACTS", new EmailPickerPermissionHandler(this));
  }

  @SimpleProperty
  public String Text() {
    return view.getText().toString();
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void Text(String text) {
    view.setText(text);
  }

  @SimpleFunction
  public void RequestFocus() {
    view.requestFocus();
  }
}
