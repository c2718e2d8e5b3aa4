// Stand-in for the Tencent QQ sign-in SDK (not served): the failures its requests report.
package com.tencent.open.utils;

/** The request failures of the QQ SDK that have their own types. */
public final class HttpUtils {
  private HttpUtils() {
  }

  /** The open platform answered with a status other than 200. */
  public static class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
      super(message);
    }
  }

  /** The device could not reach the open platform at all. */
  public static class NetworkUnavailableException extends Exception {
    public NetworkUnavailableException(String message) {
      super(message);
    }
  }
}
