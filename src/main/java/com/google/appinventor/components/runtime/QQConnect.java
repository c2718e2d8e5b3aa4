/*
 * Wraps one Tencent SDK instance, built from the app id when AppId is set or lazily on first use,
 * and turns its results into component events. Login passes this component as the SDK listener, so
 * a login ends in exactly one of onComplete, onError or onCancel, each of which posts its event to
 * the main thread. RequestAsync turns a list of name and value pairs into a Bundle and hands the
 * SDK a separate listener that carries the caller's request id.
 */
package com.google.appinventor.components.runtime;

import android.os.Bundle;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.YailList;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import org.json.JSONObject;

/**
 * Signs in with QQ and calls the QQ open platform's APIs for the signed-in user. Each request
 * carries the app's own id, which its answer event (RequestAsyncSucceed or RequestAsyncError)
 * hands back.
 */
public class QQConnect extends AndroidNonvisibleComponent implements IUiListener {
  private String appId = "";
  /**
   * Null until AppId is set or tencent() first runs; after that, every SDK call goes through this
   * one instance.
   */
  private Tencent tencent;

  public QQConnect(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String AppId() {
    return appId;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void AppId(String appId) {
    this.appId = appId;
    // Rebuilt at once, so later calls use the new id and not the instance made with the old one.
    tencent = Tencent.createInstance(appId, form);
  }

  private Tencent tencent() {
    // Lazy creation lets calls made before AppId is set still work, using the current appId, which
    // is the empty default if it was never set.
    if (tencent == null) {
      tencent = Tencent.createInstance(appId, form);
    }
    return tencent;
  }

  @SimpleProperty
  public boolean LoggedIn() {
    return tencent().isSessionValid();
  }

  @SimpleProperty
  public String OpenId() {
    String openId = tencent().getOpenId();
    // Gives "" instead of null when the SDK has no open id, as before any login.
    return openId == null ? "" : openId;
  }

  @SimpleFunction
  public void Login() {
    // "all" is the scope string passed to the SDK; the outcome arrives at this class's IUiListener
    // methods.
    tencent().login(form, "all", this);
  }

  @SimpleFunction
  public void Logout() {
    tencent().logout(form);
  }

  /**
   * Calls the API at graphPath ("user/get_user_info") with params, a list of [name, value] pairs,
   * by httpMethod ("GET" or "POST").
   */
  @SimpleFunction
  public void RequestAsync(int requestId, String graphPath, YailList params, String httpMethod) {
    Bundle bundle = new Bundle();
    // Each element must itself be a list whose first two items are the name and the value, or the
    // cast fails; a repeated name keeps its last value. For example, [["format","json"]] gives a
    // bundle with format=json.
    for (Object param : params.toArray()) {
      YailList pair = (YailList) param;
      bundle.putString(pair.getString(0), pair.getString(1));
    }
    tencent().requestAsync(graphPath, bundle, httpMethod, new QQRequestListener(this, requestId), null);
  }

  @Override
  public void onComplete(Object response) {
    // The login reply is cast to a JSONObject; a missing openid or access_token becomes "" through
    // optString.
    JSONObject reply = (JSONObject) response;
    form.runOnUiThread(() -> LoginSucceed(reply.optString("openid"), reply.optString("access_token")));
  }

  @Override
  public void onError(UiError error) {
    form.runOnUiThread(() -> LoginFailed(error.errorCode, error.errorMessage));
  }

  @Override
  public void onCancel() {
    form.runOnUiThread(this::LoginCanceled);
  }

  @SimpleEvent
  public void LoginSucceed(String openId, String accessToken) {
    EventDispatcher.dispatchEvent(this, "LoginSucceed", openId, accessToken);
  }

  @SimpleEvent
  public void LoginFailed(int errorCode, String errorMessage) {
    EventDispatcher.dispatchEvent(this, "LoginFailed", errorCode, errorMessage);
  }

  @SimpleEvent
  public void LoginCanceled() {
    EventDispatcher.dispatchEvent(this, "LoginCanceled");
  }

  /**
   * Told on the request's thread: the event runs on the main thread.
   */
  @SimpleEvent
  public void RequestAsyncSucceed(int requestId, String response) {
    form.runOnUiThread(() -> EventDispatcher.dispatchEvent(this, "RequestAsyncSucceed", requestId, response));
  }

  @SimpleEvent
  public void RequestAsyncError(int requestId, String errorType, String errorMessage) {
    form.runOnUiThread(new RequestAsyncErrorRunnable(this, requestId, errorType, errorMessage));
  }
}
