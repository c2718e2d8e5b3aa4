/*
 * Chrome client for the WebViewer that sends geolocation prompts to the viewer and handles web
 * file inputs by launching a system GET_CONTENT chooser. The page's callback is kept on the
 * viewer, and the chooser result comes back through a FileChooserResultListener that is registered
 * with the activity only once.
 */
package com.google.appinventor.components.runtime;

import android.content.Intent;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebChromeClientImpl extends WebChromeClient {
    /**
     * A value of 0 means no result listener has been registered yet. The first launch registers
     * one and reuses its code from then on.
     */
    int fileChooserRequestCode = 0;
    final WebViewer host;
    final WebViewer viewer;


    WebChromeClientImpl(WebViewer viewer, WebViewer webViewerHost) {
        this.viewer = viewer;
        this.host = webViewerHost;
    }

    private void launchFileChooser(String acceptType, String title) {
        String trim;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        if (acceptType == null || (trim = acceptType.trim()).length() == 0) {
            trim = "*/*";
        }
        intent.setType(trim);
        if (this.fileChooserRequestCode == 0) {
            this.fileChooserRequestCode = this.host.getActivity().registerForActivityResult(new FileChooserResultListener(this));
        }
        this.host.getActivity().startActivityForResult(Intent.createChooser(intent, title), this.fileChooserRequestCode);
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // The geolocation callback is wrapped so the viewer's prompt can answer the page later.
        this.host.showGeolocationPrompt(origin, new GeolocationPromptHandler(this, geolocationPermissionsCallback));
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only the first accept type is used. The callback stays in the viewer until the result
        // arrives.
        this.viewer.filesCallback = valueCallback;
        launchFileChooser((fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0) ? null : fileChooserParams.getAcceptTypes()[0], fileChooserParams.getTitle() != null ? fileChooserParams.getTitle().toString() : null);
        // Returning true tells the web view that the chooser request is being handled.
        return true;
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        // This entry point stores its callback in fileCallback, not filesCallback.
        this.viewer.fileCallback = valueCallback;
        // The capture argument is used as the chooser's title.
        launchFileChooser(acceptType, capture);
    }
}
