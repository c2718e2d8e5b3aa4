// Stand-in for the Tencent X5 browser engine (not served); the stand-in engine hands its work on to android.webkit.
package com.tencent.smtt.sdk;

import android.net.Uri;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/** Told of a page's prompts in an X5 web view; by default it refuses them. */
public class WebChromeClient {
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    callback.invoke(origin, false, false);
  }

  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
      FileChooserParams fileChooserParams) {
    return false;
  }

  /** What a page's file input asks for. */
  public abstract static class FileChooserParams {
    public abstract String[] getAcceptTypes();

    public abstract CharSequence getTitle();
  }
}
