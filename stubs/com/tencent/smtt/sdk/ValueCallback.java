// Stand-in for the Tencent X5 browser engine (not served); the stand-in engine hands its work on to android.webkit.
package com.tencent.smtt.sdk;

/** Receives a value that the engine hands back later. */
public interface ValueCallback<T> {
  void onReceiveValue(T value);
}
