/*
 * Carries a string to the WebViewer that owns the given interface, and calls its
 * WebViewStringChange with that text when run.
 */
package com.google.appinventor.components.runtime;

class WebViewStringChangeTask implements Runnable {

    final WebViewer.WebViewInterface viewer;
    final String text;

    WebViewStringChangeTask(WebViewer.WebViewInterface viewer, String text) {
        this.viewer = viewer;
        this.text = text;
    }

    @Override
    public void run() {
        viewer.webViewer.WebViewStringChange(text);
    }
}
