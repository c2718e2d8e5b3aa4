package com.google.appinventor.components.runtime;

/**
 * Reports an answer of the web service that could not be read.
 */
class ParseErrorRunnable implements Runnable {
  final TinyWebDBCallback callback;

  ParseErrorRunnable(TinyWebDBCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.db.WebServiceError("不能解析网络微数据库返回的" + callback.tag + "的值");
  }
}
