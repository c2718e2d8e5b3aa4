package com.google.appinventor.components.runtime;

class GotFileTask implements Runnable {
    final Web owner;
    final Web.WebRequest request;
    final int code;
    final String functionName;
    final String fileName;

    GotFileTask(Web web, Web.WebRequest request, int code, String functionName, String fileName) {
        this.owner = web;
        this.request = request;
        this.code = code;
        this.functionName = functionName;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Fires GotFile with the request URL, code and file name, tagged with functionName.
        owner.GotFile(request.url, this.code, this.functionName, this.fileName);
    }
}
