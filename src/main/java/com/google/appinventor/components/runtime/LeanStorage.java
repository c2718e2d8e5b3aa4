package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores objects of one class in a LeanCloud storage service and finds, updates and deletes them.
 * Each function takes two procedures: the error one gets the service's error text, the success
 * one the result. They run on the main thread.
 */
public class LeanStorage extends AndroidNonvisibleComponent {
  String serverUrl = "http://api.leancloud.cn";
  final String apiVersion = "1.1";
  String className = "";
  // The headers of every request: the app's id and key, and the JSON body type.
  final Map<String, String> headers = new HashMap<>();

  public LeanStorage(ComponentContainer container) {
    super(container.$form());
    headers.put("Content-Type", "application/json");
    headers.put("X-LC-Id", "");
    headers.put("X-LC-Key", "");
  }

  /**
   * The service's requests: each runs on its own thread and tells its callback the reply's text.
   */
  static class HttpUtils {
    interface StringCallback {
      void onSuccess(String response);

      void onError(String response);
    }

    static void request(String method, String url, Map headers, String body, StringCallback callback) {
      new Thread(new HttpRequestTask(url, method, headers, body, callback)).start();
    }

    /**
     * The stream's text in UTF-8; null for no stream.
     */
    static String readString(InputStream in) throws IOException {
      return in == null ? null : new String(IOUtils.readStreamClosed(in), "UTF-8");
    }
  }

  @SimpleProperty
  public String ServerUrl() {
    return serverUrl;
  }

  /**
   * The app's API address on the service.
   */
  @DesignerProperty(editorType = "string", defaultValue = "http://api.leancloud.cn")
  @SimpleProperty
  public void ServerUrl(String url) {
    serverUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
  }

  @SimpleProperty
  public String AppId() {
    return headers.get("X-LC-Id");
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void AppId(String appId) {
    headers.put("X-LC-Id", appId);
  }

  @SimpleProperty
  public String AppKey() {
    return headers.get("X-LC-Key");
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void AppKey(String appKey) {
    headers.put("X-LC-Key", appKey);
  }

  @SimpleProperty
  public String ClassName() {
    return className;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void ClassName(String className) {
    this.className = className;
  }

  private String classUrl() {
    return serverUrl + "/" + apiVersion + "/classes/" + className;
  }

  private String queryUrl(String where) {
    try {
      return where == null || where.isEmpty() ? classUrl() : classUrl() + "?where=" + URLEncoder.encode(where, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Saves each object (the JSON text of one) in one batch; success gets how many were saved.
   */
  @SimpleFunction
  public void SaveObjects(YailList objects, YailProcedure error, YailProcedure success) {
    JSONArray requests = new JSONArray();
    try {
      for (Object object : objects.toArray()) {
        requests.put(new JSONObject().put("method", "POST").put("path", "/" + apiVersion + "/classes/" + className)
            .put("body", new JSONObject(object.toString())));
      }
    } catch (JSONException e) {
      error.call(e.getMessage());
      return;
    }
    HttpUtils.request("POST", serverUrl + "/" + apiVersion + "/batch", headers,
        "{\"requests\":" + requests + "}", new BatchCountCallback(this, error, success));
  }

  /**
   * Finds the objects that match where (a JSON condition; empty for all); success gets their
   * number and the JSON text of their list.
   */
  @SimpleFunction
  public void Query(String where, YailProcedure error, YailProcedure success) {
    HttpUtils.request("GET", queryUrl(where), headers, null, new LeanStorageQueryCallback(this, success, error));
  }

  /**
   * Sets the fields of update (a JSON object's text) in every object that matches where; success
   * gets how many were updated.
   */
  @SimpleFunction
  public void Update(String where, String update, YailProcedure error, YailProcedure success) {
    HttpUtils.request("GET", queryUrl(where), headers, null, new BatchUpdateCallback(this, error, update, success));
  }

  /**
   * Deletes every object that matches where; success gets how many were deleted.
   */
  @SimpleFunction
  public void Delete(String where, YailProcedure error, YailProcedure success) {
    HttpUtils.request("GET", queryUrl(where), headers, null, new LeanStorageDeleteCallback(this, error, success));
  }
}
