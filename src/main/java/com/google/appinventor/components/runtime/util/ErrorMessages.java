/*
 * Holds the text of each error number in one map, filled once by the static block when the class
 * loads, and turns a number plus its arguments into a message through formatMessage. Components
 * pass one of the public constants with the values its format needs, and String.format fills each
 * %s in order. A number with no entry in the map still yields text: a fixed prefix followed by the
 * number itself.
 */
package com.google.appinventor.components.runtime.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The text of each numbered error that components report.
 */
public final class ErrorMessages {
  /**
   * Each constant is a key of messages; a new number needs its own put below, or formatMessage
   * falls back to the text with the bare number.
   */
  public static final int ERROR_BLUETOOTH_UNABLE_TO_ACCEPT = 509;
  public static final int ERROR_SOUND_NOT_READY = 710;
  public static final int ERROR_ACTIVITY_NOT_FOUND = 601;
  public static final int ERROR_PERMISSION_DENIED = 908;
  public static final int ERROR_WEB_SERVICE = 1105;
  public static final int ERROR_WEB_UNABLE_TO_GET = 1101;
  public static final int ERROR_WEB_UNSUPPORTED_ENCODING = 1102;
  public static final int ERROR_WEB_UNABLE_TO_SEND_TEXT = 1103;
  public static final int ERROR_WEB_UNABLE_TO_SEND_FILE = 1104;
  public static final int ERROR_WEB_MALFORMED_URL = 1109;
  public static final int ERROR_WEB_INVALID_LIST = 1113;
  public static final int ERROR_WEB_UNABLE_TO_DELETE = 1114;
  public static final int ERROR_WEB_REQUEST_TIMED_OUT = 1117;
  public static final int ERROR_CANNOT_WRITE_TO_FILE = 2102;
  public static final int ERROR_CANNOT_FIND_FILE = 2101;
  public static final int ERROR_CANNOT_CREATE_FILE = 2103;
  public static final int ERROR_CANNOT_SAVE_FILE = 2104;
  public static final int ERROR_CANNOT_READ_FILE = 2105;
  public static final int ERROR_CANNOT_DELETE_FILE = 2106;
  public static final int ERROR_FTP = 2301;
  // An error whose one argument is its whole message.
  public static final int ERROR_WITH_MESSAGE = -1;
  public static final int ERROR_TRANSLATE_NO_CONNECTION = 2202;
  public static final int ERROR_TRANSLATE_BAD_REPLY = 2203;
  public static final int ERROR_WEBVIEW_SSL_ERROR = 2501;
  public static final int ERROR_MAP_SAVE_FAILED = 3412;
  public static final int ERROR_MAP_INVALID_FEATURE = 3413;
  public static final int ERROR_NAVIGATION_FAILED = 3414;

  /**
   * Filled only by the static block and only read afterwards; class initialization runs that block
   * before any formatMessage call can read it.
   */
  private static final Map<Integer, String> messages = new HashMap<>();

  static {
    messages.put(ERROR_BLUETOOTH_UNABLE_TO_ACCEPT, "无法接受蓝牙连接");
    messages.put(ERROR_SOUND_NOT_READY, "声音还没准备好：%s");
    messages.put(ERROR_ACTIVITY_NOT_FOUND, "找不到能启动的活动");
    messages.put(ERROR_WEB_SERVICE, "网络微数据库出错：%s");
    messages.put(ERROR_WEB_UNABLE_TO_GET, "无法获取网址的内容：%s");
    messages.put(ERROR_WEB_UNSUPPORTED_ENCODING, "不支持的编码：%s");
    // This format has two %s, so a caller must pass two arguments, the text and then the reason;
    // fewer makes String.format throw MissingFormatArgumentException, while extra ones are
    // ignored.
    messages.put(ERROR_WEB_UNABLE_TO_SEND_TEXT, "无法发送文本“%s”：%s");
    messages.put(ERROR_WEB_UNABLE_TO_SEND_FILE, "无法发送文件 %s：%s");
    messages.put(ERROR_WEB_MALFORMED_URL, "网址无效：%s");
    messages.put(ERROR_WEB_INVALID_LIST, "%s 的每一项须是名称和值两项的列表");
    messages.put(ERROR_WEB_UNABLE_TO_DELETE, "无法删除：%s");
    messages.put(ERROR_WEB_REQUEST_TIMED_OUT, "请求超时：%s");
    messages.put(ERROR_CANNOT_WRITE_TO_FILE, "无法写入文件");
    messages.put(ERROR_CANNOT_FIND_FILE, "找不到文件：%s");
    messages.put(ERROR_CANNOT_CREATE_FILE, "无法创建文件：%s");
    messages.put(ERROR_CANNOT_SAVE_FILE, "无法保存文件：%s");
    messages.put(ERROR_CANNOT_READ_FILE, "无法读取文件：%s");
    messages.put(ERROR_CANNOT_DELETE_FILE, "无法删除：%s");
    messages.put(ERROR_FTP, "FTP 出错：%s");
    // The format is just "%s", so formatMessage(ERROR_WITH_MESSAGE, "Disk full") returns "Disk
    // full" unchanged.
    messages.put(ERROR_WITH_MESSAGE, "%s");
    messages.put(ERROR_TRANSLATE_NO_CONNECTION, "无法连接翻译服务");
    messages.put(ERROR_TRANSLATE_BAD_REPLY, "翻译服务的回答无法读取");
    messages.put(ERROR_WEBVIEW_SSL_ERROR, "网页的安全证书有误");
    messages.put(ERROR_MAP_SAVE_FAILED, "无法保存地图要素：%s");
    messages.put(ERROR_MAP_INVALID_FEATURE, "无法从描述创建地图要素：%s");
    messages.put(ERROR_NAVIGATION_FAILED, "导航请求失败：%s");
    messages.put(ERROR_PERMISSION_DENIED, "权限被拒绝：%s");
  }

  private ErrorMessages() {
  }

  /**
   * For example, formatMessage(1109, "abc") puts "abc" in place of the %s of the malformed-URL
   * format; an unmapped number such as 42 skips formatting, ignores args and returns the prefix
   * followed by 42.
   */
  public static String formatMessage(int errorNumber, Object... args) {
    String format = messages.get(errorNumber);
    return format == null ? "错误 " + errorNumber : String.format(format, args);
  }
}
