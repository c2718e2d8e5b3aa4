/*
 * Delivers a finished multipart request's response code, content type and body text to the Web
 * component's GotText event, tagged with the request URL; WebMultipartRequest posts it to the UI
 * thread.
 */
package com.google.appinventor.components.runtime;

class GotTextRunnable implements Runnable {
  final WebMultipartRequest owner;
  final int responseCode;
    final String responseType;
    final String responseContent;

  GotTextRunnable(WebMultipartRequest owner, int responseCode, String responseType, String responseContent) {
    this.owner = owner;
      this.responseCode = responseCode;
      this.responseType = responseType;
      this.responseContent = responseContent;
  }

  @Override
  public void run() {
    this.owner.web.GotText(this.owner.request.url, this.responseCode, this.responseType, this.responseContent);
  }
}
