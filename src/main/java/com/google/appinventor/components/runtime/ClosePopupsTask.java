/*
 * Closes all form popups and then shows the given error text through CrashHandler, in that order.
 */
package com.google.appinventor.components.runtime;

class ClosePopupsTask implements Runnable {
  final CrashHandler handler;
  final String error;

  ClosePopupsTask(CrashHandler crashHandler, String error) {
      this.handler = crashHandler;
      this.error = error;
  }
  
  @Override
  public void run() {
      Form.closePopups();
      CrashHandler.showErrorMessage(this.error);
  }
}
