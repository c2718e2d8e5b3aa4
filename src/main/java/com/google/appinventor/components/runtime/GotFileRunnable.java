package com.google.appinventor.components.runtime;

/**
 * A Runnable that dispatches the GotFile event to the Web component.
 */
class GotFileRunnable implements Runnable {
    final WebMultipartRequest owner;
    final int responseCode;
    final String responseType;
    final String fileName;

    /**
     * Constructs a new GotFileRunnable.
     * 
     * @param owner the task holding the web request context
     * @param responseCode the HTTP response code
     * @param responseType the response's content type
     * @param fileName the file the response was saved to
     */
    GotFileRunnable(WebMultipartRequest owner, int responseCode, String responseType, String fileName) {
        this.owner = owner;
        this.responseCode = responseCode;
        this.responseType = responseType;
        this.fileName = fileName;
    }

    /**
     * Executes the GotFile event notification on the Web component.
     */
    @Override
    public void run() {
        owner.web.GotFile(owner.request.url, responseCode, responseType, fileName);
    }
}
