/*
 * Web view client that forwards page lifecycle, load errors and URL override checks to
 * WebViewer.ClientCallbacks. It also lets those callbacks decide whether SSL errors are ignored
 * and whether GET requests are fetched by the app itself.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;

import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.net.URLConnection;

class WebViewerClient extends WebViewClient {
    final WebViewer.ClientCallbacks callbacks;
    final WebViewer viewer;

    WebViewerClient(WebViewer viewer, WebViewer.ClientCallbacks callbacks) {
        this.viewer = viewer;
        this.callbacks = callbacks;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // super runs first, so the base client's handling is done before the component hears of
        // the page.
        super.onPageFinished(webView, url);
        this.callbacks.onPageFinished(url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.callbacks.onPageStarted(url);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        this.callbacks.onError(errorCode, description, failingUrl);
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // When ignoring, proceed is called through reflection and any exception from it is
        // dropped. Otherwise the load is cancelled and an ERROR_WEBVIEW_SSL_ERROR error is
        // reported for the current page URL.
        if (this.callbacks.ignoreSslErrors()) {
            try {
                SslErrorHandler.class.getMethod("proceed").invoke(sslErrorHandler);
            } catch (Exception unused) {
            }
        } else {
            sslErrorHandler.cancel();
            this.callbacks.onError(ErrorMessages.ERROR_WEBVIEW_SSL_ERROR, ErrorMessages.formatMessage(ErrorMessages.ERROR_WEBVIEW_SSL_ERROR), webView.getUrl());
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Only GET requests are fetched here, and only when interception is on; a POST, or any
        // exception while opening or reading the connection, falls back to the base client's
        // loading.
        if (this.callbacks.shouldIntercept() && "GET".equalsIgnoreCase(webResourceRequest.getMethod())) {
            try {
                URLConnection openConnection = new URL(webResourceRequest.getUrl().toString()).openConnection();
                // The callbacks receive the original request headers to apply to the connection
                // before its stream is opened.
                this.callbacks.configureConnection(openConnection, webResourceRequest.getRequestHeaders());
                // The MIME type is left null, and the encoding comes from the connection's content
                // encoding, or "UTF-8" when it has none.
                return new WebResourceResponse(null, openConnection.getContentEncoding() != null ? openConnection.getContentEncoding() : "UTF-8", openConnection.getInputStream());
            } catch (Exception unused) {
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return this.callbacks.shouldOverride(webResourceRequest.getUrl().toString());
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return this.callbacks.shouldOverride(url);
    }
}
