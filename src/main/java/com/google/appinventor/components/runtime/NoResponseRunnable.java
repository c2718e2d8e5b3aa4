package com.google.appinventor.components.runtime;

/**
 * Reports a web service that answered nothing for the tag.
 */
class NoResponseRunnable implements Runnable {
  final TinyWebDBCallback callback;

  NoResponseRunnable(TinyWebDBCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.db.WebServiceError("网络微数据库没有返回" + callback.tag + "的值");
  }
}
