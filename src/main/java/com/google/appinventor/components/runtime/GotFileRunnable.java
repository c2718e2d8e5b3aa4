package com.google.appinventor.components.runtime;

/**
 * A Runnable that dispatches the GotFile event to the Web component.
 */
class GotFileRunnable implements Runnable {
    final WebMultipartRequest owner;
    final int responseCode;
    final String content;
    final String url;

    /**
     * Constructs a new GotFileRunnable.
     * 
     * @param owner the task holding the web request context
     * @param responseCode the HTTP response code
     * @param content the third argument passed to GotFile
     * @param url the fourth argument passed to GotFile
     */
    GotFileRunnable(WebMultipartRequest owner, int responseCode, String content, String url) {
        this.owner = owner;
        this.responseCode = responseCode;
        this.content = content;
        this.url = url;
    }

    /**
     * Executes the GotFile event notification on the Web component.
     */
    @Override
    public void run() {
        owner.web.GotFile(owner.request.url, responseCode, content, url);
    }
}
