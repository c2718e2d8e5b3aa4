/*
 * Fires the Web component's GotFile event for a finished download, using the request's URL
 * together with the response code, content type and saved file name captured when the task was
 * created.
 */
package com.google.appinventor.components.runtime;

class GotFileTask implements Runnable {
    final Web owner;
    final Web.WebRequest request;
    final int code;
    final String responseType;
    final String fileName;

    GotFileTask(Web web, Web.WebRequest request, int code, String responseType, String fileName) {
        this.owner = web;
        this.request = request;
        this.code = code;
        this.responseType = responseType;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Fires GotFile with the request URL, code, response type and file name.
        owner.GotFile(request.url, this.code, this.responseType, this.fileName);
    }
}
