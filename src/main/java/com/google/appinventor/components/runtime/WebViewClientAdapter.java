/*
 * WebViewClient that routes page events and request decisions to a WebViewer.ClientCallbacks
 * listener. For page start and finish it calls the superclass first and then the listener. Load
 * errors and refused SSL errors both reach the listener's onError. The listener also decides
 * whether SSL errors are ignored, whether GET requests are fetched here through URLConnection, and
 * whether URL loads are overridden.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.appinventor.components.runtime.util.ErrorMessages;

import java.net.URL;
import java.net.URLConnection;

class WebViewClientAdapter extends WebViewClient {
  final WebViewer viewer;
  final WebViewer.ClientCallbacks listener;

  WebViewClientAdapter(WebViewer viewer, WebViewer.ClientCallbacks listener) {
    super();

    this.viewer = viewer;
    this.listener = listener;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    this.listener.onPageFinished(url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    this.listener.onPageStarted(url);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // The superclass is not called; the listener alone receives the error code, description and
    // failing URL.
    this.listener.onError(errorCode, description, failingUrl);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    if (this.listener.ignoreSslErrors()) {
      try {
        // proceed is looked up by reflection; if that fails, the handler is neither proceeded nor
        // cancelled.
        SslErrorHandler.class.getMethod("proceed").invoke(handler);
      } catch (Exception e) {
        // Ignore reflection failures
      }
    } else {
      // The load is cancelled first, and then the listener gets the SSL error code, its formatted
      // message and the view's current URL.
      handler.cancel();
      this.listener.onError(ErrorMessages.ERROR_WEBVIEW_SSL_ERROR, ErrorMessages.formatMessage(ErrorMessages.ERROR_WEBVIEW_SSL_ERROR), view.getUrl());
    }
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    // Non-GET requests, and any request when the listener declines interception, fall back to the
    // WebView's own loading.
    if (!this.listener.shouldIntercept() || !"GET".equalsIgnoreCase(request.getMethod())) {
      return super.shouldInterceptRequest(view, request);
    }
    try {
      URLConnection connection = new URL(request.getUrl().toString()).openConnection();
      // The listener can apply the request headers and other settings here, before
      // getContentEncoding and getInputStream open the connection.
      this.listener.configureConnection(connection, request.getRequestHeaders());
      String encoding = connection.getContentEncoding();
      // A missing Content-Encoding header defaults to UTF-8, and the MIME type is passed as null.
      encoding = encoding != null ? encoding : "UTF-8";
      return new WebResourceResponse(null, encoding, connection.getInputStream());
    } catch (Exception e) {
      // Any failure, such as a malformed URL or an I/O error, falls back to normal loading.
      return super.shouldInterceptRequest(view, request);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // The request overload is used on newer API levels and the string overload on older ones, and
    // both make the same listener check.
    return this.listener.shouldOverride(request.getUrl().toString());
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return this.listener.shouldOverride(url);
  }
}
