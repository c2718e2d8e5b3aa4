package com.google.appinventor.components.runtime.errors;

/**
 * Thrown when a web request gets no answer within its timeout.
 */
public class RequestTimeoutException extends RuntimeException {
  public RequestTimeoutException() {
    super("请求超时");
  }
}
