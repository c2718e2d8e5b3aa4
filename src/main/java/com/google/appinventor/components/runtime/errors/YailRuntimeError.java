package com.google.appinventor.components.runtime.errors;

/**
 * An error raised while running the app's blocks; the error type is the title of its dialog.
 */
public class YailRuntimeError extends RuntimeException {
  private final String errorType;

  public YailRuntimeError(String message, String errorType) {
    super(message);
    this.errorType = errorType;
  }

  public YailRuntimeError(String message, String errorType, Throwable cause) {
    super(message, cause);
    this.errorType = errorType;
  }

  public String getErrorType() {
    return errorType;
  }
}
