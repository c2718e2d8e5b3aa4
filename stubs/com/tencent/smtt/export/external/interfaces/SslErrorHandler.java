// Stand-in for the Tencent X5 browser engine's certificate error handler (the engine is not served).
package com.tencent.smtt.export.external.interfaces;

/** Goes on with, or cancels, the load of a page whose certificate has an error. */
public interface SslErrorHandler {
  void proceed();

  void cancel();
}
