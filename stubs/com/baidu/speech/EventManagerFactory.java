// Stand-in for the Baidu speech SDK (not served): see EventManager.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
  /** name is "asr" (recognition) or "wp" (wake-up). */
  public static EventManager create(Context context, String name) {
    return new EventManager(context, name);
  }
}
