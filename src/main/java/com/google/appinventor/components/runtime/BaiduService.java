/*
 * Keeps the app ID, API key and secret key as designer and block properties, each empty until set.
 * Subclasses in this package read the fields directly. OnError gives them one way to report a
 * failure, passing the call's name, a code and a message to the form with this component as the
 * source.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * The base of the Baidu components: the app's keys for Baidu's services and their OnError event.
 */
public abstract class BaiduService extends AndroidNonvisibleComponent {
  /**
   * Package-private, so subclasses and helpers in this package can read them without the getters.
   */
  String appId = "";
  String apiKey = "";
  String secretKey = "";

  protected BaiduService(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String AppId() {
    return appId;
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void AppId(String appId) {
    this.appId = appId;
  }

  @SimpleProperty
  public String ApiKey() {
    return apiKey;
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void ApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  @SimpleProperty
  public String SecretKey() {
    return secretKey;
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void SecretKey(String secretKey) {
    this.secretKey = secretKey;
  }

  /**
   * Raised on the main thread, whichever thread reports the error.
   */
  @SimpleEvent
  public void OnError(String functionName, int errorCode, String message) {
    // The form is given this component as the event's source.
    form.dispatchOnErrorEvent(this, functionName, errorCode, message);
  }
}
