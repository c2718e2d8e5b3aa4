/*
 * Holds a finished web response and, when run, passes the request's URL with the status code,
 * content type and body text to the Web component's GotText.
 */
package com.google.appinventor.components.runtime;

class WebGotTextRunnable implements Runnable {
  final Web web;
  final Web.WebRequest request;
  final int responseCode;
  final String responseType;
  final String responseContent;

  WebGotTextRunnable(Web web, Web.WebRequest request, int responseCode,
      String responseType, String responseContent) {
    this.web = web;
    this.request = request;
    this.responseCode = responseCode;
    this.responseType = responseType;
    this.responseContent = responseContent;
  }

  @Override
  public void run() {
    web.GotText(request.url, responseCode, responseType, responseContent);
  }
}
