/*
 * Each call to GetValue or StoreValue starts its own thread, so two calls are not ordered and
 * their answers may come back in either order. requestValue posts the tag to ServiceURL plus
 * "/getvalue" with a TinyWebDBCallback for that tag; handleValue posts the tag and the JSON text
 * of the value to ServiceURL plus "/storeavalue". The store callback hands success or failure back
 * through the form's handler.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.JsonUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores and gets values by tag on a TinyWebDB web service. Requests run on their own thread;
 * the answers come back as events on the main thread.
 */
public class TinyWebDB extends AndroidNonvisibleComponent {
  private String serviceURL = "";

  public TinyWebDB(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String ServiceURL() {
    return serviceURL;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void ServiceURL(String url) {
    serviceURL = url;
  }

  /**
   * Takes names and values in turn and pairs them: fields("tag", "a", "value", "1") gives [["tag",
   * "a"], ["value", "1"]]. The count must be even, or reading i + 1 throws.
   */
  private static List<String[]> fields(String... namesAndValues) {
    List<String[]> fields = new ArrayList<>();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      fields.add(new String[] {namesAndValues[i], namesAndValues[i + 1]});
    }
    return fields;
  }

  @SimpleFunction
  public void GetValue(String tag) {
    new Thread(new TinyWebDBValueRunnable(this, tag)).start();
  }

  void requestValue(String tag) {
    HttpRequestUtil.post(serviceURL + "/getvalue", fields("tag", tag), new TinyWebDBCallback(this, tag));
  }

  /**
   * The value is stored as its JSON text.
   */
  @SimpleFunction
  public void StoreValue(String tag, Object valueToStore) {
    new Thread(new TinyWebDBStoreTask(this, tag, valueToStore)).start();
  }

  void handleValue(String tag, Object value) {
    // The value is turned into its JSON text before sending, so a list goes up as a JSON array
    // string.
    HttpRequestUtil.postFormData(serviceURL + "/storeavalue", null,
        fields("tag", tag, "value", JsonUtil.getJsonRepresentation(value)),
        new TinyWebDBStoreCallback(this));
  }

  @SimpleEvent
  public void GotValue(String tagFromWebDB, Object valueFromWebDB) {
    EventDispatcher.dispatchEvent(this, "GotValue", tagFromWebDB, valueFromWebDB);
  }

  @SimpleEvent
  public void ValueStored() {
    EventDispatcher.dispatchEvent(this, "ValueStored");
  }

  /**
   * A failure that no handler takes is shown as the screen's error.
   */
  @SimpleEvent
  public void WebServiceError(String message) {
    if (!EventDispatcher.dispatchEvent(this, "WebServiceError", message)) {
      form.dispatchErrorOccurredEvent(this, "WebServiceError", ErrorMessages.ERROR_WEB_SERVICE, message);
    }
  }
}
