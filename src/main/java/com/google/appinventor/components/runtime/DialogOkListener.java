package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * Dialog click listener that asks the WebViewer's page loader to load the stored URL with both
 * boolean flags set to true. It does this whichever button was pressed.
 */
class DialogOkListener implements DialogInterface.OnClickListener {
    final WebViewer host;
    final WebViewer.PageLoader loader;
    final String url;


    DialogOkListener(WebViewer webViewerHost, WebViewer.PageLoader pageLoader, String url) {
        this.host = webViewerHost;
        this.loader = pageLoader;
        this.url = url;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.loader.load(this.url, true, true);
    }
}
