/*
 * Deferred task that raises WebServiceError on the callback's db, with the message captured at
 * construction.
 */
package com.google.appinventor.components.runtime;

class WebServiceErrorRunnable implements Runnable {
  final TinyWebDBCallback web;
  final String message;

  WebServiceErrorRunnable(TinyWebDBCallback web, String message) {
    this.web = web;
    this.message = message;
  }

  @Override
  public void run() {
    this.web.db.WebServiceError(this.message);
  }
}
