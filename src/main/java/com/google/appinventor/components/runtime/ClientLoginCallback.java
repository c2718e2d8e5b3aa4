/*
 * Receives the outcome of an asynchronous form post. A success stores the response string in a
 * one-element array supplied by the caller, and a failure with a null message triggers a single
 * retry with a renewed auth token.
 */
package com.google.appinventor.components.runtime;

import android.util.Log;

import com.google.appinventor.components.runtime.collect.Lists;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.ClientLoginHelper;

import java.io.IOException;
import java.util.List;

public class ClientLoginCallback implements AsyncCallbackPair {

  final ClientLoginHelper helper;
  /**
   * Shared with the caller; slot 0 receives the response text, so the array must have at least one
   * element.
   */
  final String[] result;
  final String url;
  final List pending;

  private boolean retried;

  public ClientLoginCallback(ClientLoginHelper forWhom, String[] result, String url, List pending) {
    this.helper = forWhom;
    this.result = result;
    this.url = url;
    this.pending = pending;
    this.retried = false;
  }

  public void setResult(String result) {
    this.result[0] = result;
  }

  @Override
  public void onFailure(String message) {
    // Retry once with a fresh auth token.
    if (message == null && !retried) {
      // Set before retrying, so a second null failure reaching this same callback does nothing.
      retried = true;
      try {
        // Drops the cached token and fetches a new one before the header is built.
        ClientLoginHelper.accountManager(helper).invalidateAuthToken("com.google",
          ClientLoginHelper.authToken(helper));
        ClientLoginHelper.setAuthToken(helper, helper.getAuthToken());

        Log.i("ClientLoginHelper", "new token");

        List<String[]> mobileServiceHeader = Lists.newArrayList(
          new String[][] {
           { "Authorization", "GoogleLogin auth=" + ClientLoginHelper.authToken(helper) }
          });

        // Reposts the same form data to the same URL, with this object again as the callback.
        HttpRequestUtil.postFormData(url, mobileServiceHeader, pending, this);
      } catch (IOException e) {
        Log.e("ClientLoginHelper", "request", e);
      }
    }
  }

  @Override
  public void onSuccess(Object result) {
    setResult((String) result);
  }
}
