// Stand-in for the Baidu speech SDK (not served). It has no speech engine: it answers the
// commands it is sent with the events the SDK reports, on the main thread. For recognition the
// "infile" input (a "#Class.method()" that returns an InputStream) is read as the recognised text;
// without one, recording goes on until asr.stop. Wake-up words come from deliver(), which stands
// for the engine hearing something.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventManager {
  private final String name;
  private final List<EventListener> listeners = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());

  EventManager(Context context, String name) {
    this.name = name;
  }

  public void registerListener(EventListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregisterListener(EventListener listener) {
    listeners.remove(listener);
  }

  public void send(String command, String params, byte[] data, int offset, int length) {
    try {
      if (command.equals("asr.start")) {
        deliver("asr.ready", "{}");
        String infile = new JSONObject(params).optString("infile", "");
        if (infile.startsWith("#")) {
          String text = readText(infile.substring(1));
          deliver("asr.partial", result("partial_result", text));
          deliver("asr.partial", result("final_result", text));
          deliver("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}");
        } else {
          deliver("asr.volume", "{\"volume\":0,\"volume-percent\":0}");
        }
      } else if (command.equals("asr.stop")) {
        deliver("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}");
      } else if (command.equals("asr.cancel") || command.equals("wp.stop")) {
        handler.removeCallbacksAndMessages(null);
      }
    } catch (Exception e) {
      deliver(name + ".error", "{\"error\":1,\"sub_error\":-1,\"desc\":" + JSONObject.quote(String.valueOf(e)) + "}");
      if (name.equals("asr")) {
        deliver("asr.finish", "{\"error\":1,\"sub_error\":-1,\"desc\":" + JSONObject.quote(String.valueOf(e)) + "}");
      }
    }
  }

  /** Hands an event to the registered listeners on the main thread, as the engine does. */
  public void deliver(String event, String params) {
    handler.post(() -> {
      byte[] data = new byte[0];
      for (EventListener listener : listeners.toArray(new EventListener[0])) {
        listener.onEvent(event, params, data, 0, 0);
      }
    });
  }

  private static String result(String type, String text) throws Exception {
    return new JSONObject().put("result_type", type)
        .put("results_recognition", new JSONArray().put(text)).toString();
  }

  private static String readText(String call) throws Exception {
    String target = call.substring(0, call.indexOf('('));
    int dot = target.lastIndexOf('.');
    Method method = Class.forName(target.substring(0, dot)).getMethod(target.substring(dot + 1));
    try (InputStream in = (InputStream) method.invoke(null)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toString(StandardCharsets.UTF_8.name()).trim();
    }
  }
}
