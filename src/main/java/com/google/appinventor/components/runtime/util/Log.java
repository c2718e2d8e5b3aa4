/*
 * Static wrappers that hand the tag, message and optional throwable straight to android.util.Log
 * at the same level; DEBUG is Android's own constant, so it can be passed to isLoggable here.
 */
package com.google.appinventor.components.runtime.util;

/**
 * The runtime's log, handed on to Android's.
 */
public final class Log {
  public static final int DEBUG = android.util.Log.DEBUG;

  private Log() {
  }

  /**
   * Asks Android whether this tag logs at the given level, letting callers check before building a
   * costly message.
   */
  public static boolean isLoggable(String tag, int level) {
    return android.util.Log.isLoggable(tag, level);
  }

  public static void d(String tag, String message) {
    android.util.Log.d(tag, message);
  }

  public static void d(String tag, String message, Throwable error) {
    android.util.Log.d(tag, message, error);
  }

  public static void w(String tag, String message) {
    android.util.Log.w(tag, message);
  }

  public static void w(String tag, String message, Throwable error) {
    android.util.Log.w(tag, message, error);
  }

  public static void e(String tag, String message) {
    android.util.Log.e(tag, message);
  }

  public static void e(String tag, String message, Throwable error) {
    android.util.Log.e(tag, message, error);
  }

  public static void wtf(String tag, String message) {
    android.util.Log.wtf(tag, message);
  }
}
