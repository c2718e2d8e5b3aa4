package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * Listener for dialog button clicks in WebViewer.
 */
class WebViewerDialogClickListener implements DialogInterface.OnClickListener {
    final WebViewer parent;
    final WebViewer.PageLoader webView;
    final String url;

    /**
     * Constructor for WebViewerDialogClickListener.
     * @param parent the handler that created the dialog
     * @param webView the loader associated with the dialog
     * @param url the URL to be loaded when the button is clicked
     */
    WebViewerDialogClickListener(WebViewer parent, WebViewer.PageLoader webView, String url) {
        this.parent = parent;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.load(url, false, true);
    }
}
