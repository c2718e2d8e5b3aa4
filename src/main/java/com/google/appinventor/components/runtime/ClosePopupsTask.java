package com.google.appinventor.components.runtime;

class ClosePopupsTask implements Runnable {
  final CrashHandler handler;
  final String value;

  ClosePopupsTask(CrashHandler crashHandler, String str) {
      this.handler = crashHandler;
      this.value = str;
  }
  
  @Override
  public void run() {
      Form.closePopups();
      CrashHandler.showErrorMessage(this.value);
  }
}
