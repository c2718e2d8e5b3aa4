// Stand-in for the Tencent X5 browser engine's certificate error (the engine is not served).
package com.tencent.smtt.export.external.interfaces;

/** A page's certificate error. */
public interface SslError {
  int getPrimaryError();

  String getUrl();
}
