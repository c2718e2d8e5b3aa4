package com.google.appinventor.components.runtime.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The text of each numbered error that components report.
 */
public final class ErrorMessages {
  public static final int ERROR_ACTIVITY_NOT_FOUND = 601;
  public static final int ERROR_PERMISSION_DENIED = 908;
  public static final int ERROR_WEB_SERVICE = 1104;

  private static final Map<Integer, String> messages = new HashMap<>();

  static {
    messages.put(ERROR_ACTIVITY_NOT_FOUND, "找不到能启动的活动");
    messages.put(ERROR_WEB_SERVICE, "网络微数据库出错：%s");
    messages.put(ERROR_PERMISSION_DENIED, "权限被拒绝：%s");
  }

  private ErrorMessages() {
  }

  public static String formatMessage(int errorNumber, Object... args) {
    String format = messages.get(errorNumber);
    return format == null ? "错误 " + errorNumber : String.format(format, args);
  }
}
