// Stand-in for the Baidu speech SDK (not served): see EventManager.
package com.baidu.speech;

/** Receives the engine's events: a name such as "asr.partial", its JSON parameters and data. */
public interface EventListener {
  void onEvent(String name, String params, byte[] data, int offset, int length);
}
