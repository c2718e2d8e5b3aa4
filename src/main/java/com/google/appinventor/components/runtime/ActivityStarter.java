/*
 * Builds an Intent from five string properties and starts it through the form. StartActivity first
 * checks whether the data URI names a file on external storage that the app is not allowed to
 * read; if so it asks the form for that permission, hands over a handler and starts nothing in
 * this call. Otherwise the action, the data and its type, and, when both are given, an explicit
 * package and class go into the intent. A target that no installed activity handles becomes an
 * error event on this component rather than an exception.
 */
package com.google.appinventor.components.runtime;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.MediaUtil;

/**
 * Starts another activity: by action and data, or by package and class.
 */
public class ActivityStarter extends AndroidNonvisibleComponent {
  // Whether reading the device's storage was granted, for data on it.
  static boolean havePermission;

  /**
   * Defaults to ACTION_MAIN, so an intent built with no Action set still carries an action.
   */
  private String action = Intent.ACTION_MAIN;
  private String activityClass = "";
  private String activityPackage = "";
  private String dataUri = "";
  private String dataType = "";

  public ActivityStarter(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public void Action(String action) {
    // Each setter trims, so a value of only spaces is stored as "" and counts as unset in
    // StartActivity's isEmpty checks.
    this.action = action.trim();
  }

  @SimpleProperty
  public void ActivityClass(String activityClass) {
    this.activityClass = activityClass.trim();
  }

  @SimpleProperty
  public void ActivityPackage(String activityPackage) {
    this.activityPackage = activityPackage.trim();
  }

  @SimpleProperty
  public void DataUri(String dataUri) {
    this.dataUri = dataUri.trim();
  }

  @SimpleProperty
  public void DataType(String dataType) {
    this.dataType = dataType.trim();
  }

  /**
   * Data on the device's storage needs the permission to read it first.
   */
  @SimpleFunction
  public void StartActivity() {
    // The static flag is checked first, so once it is true neither the path test nor the
    // permission query runs.
    if (!havePermission && MediaUtil.isExternalFile(dataUri)
        && form.isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
      form.askPermission("android.permission.READ_EXTERNAL_STORAGE", new ActivityStarterPermissionHandler(this));
      return;
    }
    Intent intent = new Intent(action);
    // An empty DataUri gives a null Uri, so the intent carries no data.
    Uri uri = dataUri.isEmpty() ? null : Uri.parse(dataUri);
    // On Android, setData and setType each clear the other, so a type is set together with the
    // data in one call.
    if (!dataType.isEmpty()) {
      intent.setDataAndType(uri, dataType);
    } else {
      intent.setData(uri);
    }
    // If only one of package and class is given, both are ignored and the intent stays implicit,
    // resolved by action and data.
    if (!activityPackage.isEmpty() && !activityClass.isEmpty()) {
      intent.setClassName(activityPackage, activityClass);
    }
    try {
      form.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      form.dispatchErrorOccurredEvent(this, "StartActivity", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
    }
  }
}
