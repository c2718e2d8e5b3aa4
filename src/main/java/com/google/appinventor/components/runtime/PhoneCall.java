/*
 * Holds a phone number and places a call to it with an ACTION_CALL intent. MakePhoneCall checks a
 * static flag and, while it is false, only asks the form for CALL_PHONE through a
 * PhoneCallPermissionHandler and returns. Once the flag is true it goes on to MakePhoneCallDirect,
 * which hands the form a PhoneCallPermissionRequest for the same permission. makeCall builds the
 * tel: URI and reports a missing dialer as an error event.
 */
package com.google.appinventor.components.runtime;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;

/**
 * Non-visible component that calls PhoneNumber, once the app may make calls.
 */
public class PhoneCall extends AndroidNonvisibleComponent {
  /**
   * Static, so the value is shared by every PhoneCall instance in the process, not kept per
   * component.
   */
  static boolean callPermissionGranted = false;
  private String phoneNumber = "";

  public PhoneCall(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String PhoneNumber() {
    return phoneNumber;
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void PhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * Asks to make calls the first time, then calls.
   */
  @SimpleFunction
  public void MakePhoneCall() {
    // While the flag is false this method only asks and returns, so no call starts from this
    // invocation.
    if (!callPermissionGranted) {
      form.askPermission("android.permission.CALL_PHONE", new PhoneCallPermissionHandler(this));
      return;
    }
    MakePhoneCallDirect();
  }

  /**
   * Calls, with the permission checked again at each call.
   */
  @SimpleFunction
  public void MakePhoneCallDirect() {
    form.askPermission(new PhoneCallPermissionRequest(this, this, "MakePhoneCallDirect", "android.permission.CALL_PHONE"));
  }

  void makeCall() {
    try {
      // Uri.encode escapes characters that are URI syntax, so "*31#" becomes "tel:*31%23" and the
      // '#' is not read as a fragment.
      form.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
    } catch (ActivityNotFoundException e) {
      // The error names "MakePhoneCall" even when makeCall was reached through
      // MakePhoneCallDirect.
      form.dispatchErrorOccurredEvent(this, "MakePhoneCall", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
    }
  }
}
