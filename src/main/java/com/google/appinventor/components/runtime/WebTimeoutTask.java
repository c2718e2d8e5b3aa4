/*
 * Runnable that, when run, reports a timeout to the Web component for the URL of its stored
 * request.
 */
package com.google.appinventor.components.runtime;

class WebTimeoutTask implements Runnable {
   final Web web;
   final Web.WebRequest request;

   WebTimeoutTask(Web web, Web.WebRequest request) {
      this.web = web;
      this.request = request;
   }

   @Override
   public void run() {
      this.web.TimedOut(this.request.url);
   }
}
