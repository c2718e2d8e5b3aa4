// Stand-in for the Tencent X5 browser engine (not served): an android.webkit.WebView that hands the
// X5 clients' work on to android.webkit's own clients.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import java.util.Map;

/** A web view whose X5 clients are told of what the system engine does. */
public class WebView extends android.webkit.WebView {
  public WebView(Context context) {
    super(context);
  }

  /**
   * Only the callbacks overridden here reach the X5 client; every other event of the system engine
   * gets android.webkit's default handling and is never reported to it.
   */
  public void setWebViewClient(final WebViewClient client) {
    super.setWebViewClient(new android.webkit.WebViewClient() {
      @Override
      public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        client.onPageStarted(WebView.this, url, favicon);
      }

      @Override
      public void onPageFinished(android.webkit.WebView view, String url) {
        client.onPageFinished(WebView.this, url);
      }

      @Override
      public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(WebView.this, errorCode, description, failingUrl);
      }

      @Override
      public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
          final android.net.http.SslError error) {
        client.onReceivedSslError(WebView.this, new SslErrorHandler() {
          @Override
          public void proceed() {
            handler.proceed();
          }

          @Override
          public void cancel() {
            handler.cancel();
          }
        }, new SslError() {
          @Override
          public int getPrimaryError() {
            return error.getPrimaryError();
          }

          @Override
          public String getUrl() {
            return error.getUrl();
          }
        });
      }

      @Override
      public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
          android.webkit.WebResourceRequest request) {
        WebResourceResponse response = client.shouldInterceptRequest(WebView.this, wrap(request));
        // Only the MIME type, encoding and data of the X5 response are carried over, so any status
        // code or headers it may carry are dropped and the system engine uses its defaults.
        return response == null ? null
            : new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
      }

      @Override
      public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        return client.shouldOverrideUrlLoading(WebView.this, wrap(request));
      }

      @Override
      public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return client.shouldOverrideUrlLoading(WebView.this, url);
      }
    });
  }

  public void setWebChromeClient(final WebChromeClient client) {
    super.setWebChromeClient(new android.webkit.WebChromeClient() {
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
      }

      @Override
      public boolean onShowFileChooser(android.webkit.WebView webView,
          final android.webkit.ValueCallback<Uri[]> filePathCallback, final android.webkit.WebChromeClient.FileChooserParams params) {
        return client.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue,
            new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams() {
              @Override
              public String[] getAcceptTypes() {
                return params.getAcceptTypes();
              }

              @Override
              public CharSequence getTitle() {
                return params.getTitle();
              }
            });
      }
    });
  }

  public void evaluateJavascript(String script, final ValueCallback<String> callback) {
    super.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
  }

  private static WebResourceRequest wrap(final android.webkit.WebResourceRequest request) {
    return new WebResourceRequest() {
      @Override
      public Uri getUrl() {
        return request.getUrl();
      }

      @Override
      public String getMethod() {
        return request.getMethod();
      }

      @Override
      public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
      }
    };
  }
}
