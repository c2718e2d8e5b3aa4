package com.google.appinventor.components.runtime.util;

/**
 * The two ends of an asynchronous call: its result, or the message of its failure.
 */
public interface AsyncCallbackPair<T> {
  void onFailure(String message);

  void onSuccess(T result);
}
