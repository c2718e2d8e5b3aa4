package com.google.appinventor.components.runtime;

class WebGotTextRunnable implements Runnable {
  final Web web;
  final Web.WebRequest responseHolder;
  final int responseCode;
  final String url;
  final String responseContent;

  WebGotTextRunnable(Web web, Web.WebRequest responseHolder, int responseCode,
      String url, String responseContent) {
    this.web = web;
    this.responseHolder = responseHolder;
    this.responseCode = responseCode;
    this.url = url;
    this.responseContent = responseContent;
  }

  @Override
  public void run() {
    // The request's own url goes first; the url field is passed as the third argument.
    web.GotText(responseHolder.url, responseCode, url, responseContent);
  }
}
