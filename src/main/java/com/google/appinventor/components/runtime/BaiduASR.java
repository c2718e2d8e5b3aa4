/*
 * Bridges App Inventor blocks to the Baidu speech SDK: Start builds a JSON parameter string from
 * the component's properties and sends "asr.start" to one EventManager shared by all instances,
 * and onEvent turns the SDK's callbacks back into block events. The listener is registered on each
 * Start and removed on Cancel, on "asr.finish" and on form teardown. The recording flag is set by
 * "asr.ready" and cleared by Cancel or "asr.finish". When InputFileName is set, the SDK is given
 * the name of the static getInputStream, which reads from whichever instance last started. On
 * first form initialization, an offline grammar is loaded if the assets hold one.
 */
package com.google.appinventor.components.runtime;

import android.widget.Toast;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.OnInitializeListener;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用百度语音识别服务，将语音转化为文字
 */
public class BaiduASR extends BaiduService implements EventListener, OnDestroyListener, OnClearListener, OnInitializeListener {
  /**
   * Set by Start only when InputFileName is non-null, and never cleared, so getInputStream serves
   * the most recent such instance.
   */
  private static BaiduASR activeInstance;
  /**
   * Created by the first constructed instance and reused by all later ones, so listeners and
   * commands of every instance go through one SDK engine.
   */
  private static EventManager eventManager;

  /**
   * Designer value; outside the REPL case in Start, 1536 is sent as 1537, and the text events
   * strip punctuation for 1536.
   */
  private int pidMode = 1536;
  private String recordFileName;
  private boolean saveRecord = false;
  private boolean recording = false;
  private boolean offlineGrammar = false;
  private String inputFileName;
  /**
   * Milliseconds sent as "vad.endpoint-timeout" when non-negative; -60000 switches to touch mode
   * instead.
   */
  private int vadEndpointTimeout = 800;
  /**
   * Static so the grammar probe and load in onInitialize run once per process, whatever the number
   * of instances.
   */
  private static boolean grammarInitialized = false;
  private static boolean grammarAvailable = false;

  /**
   * Checked by Start; nothing in this class sets it.
   */
  static boolean permissionsGranted = false;

  public BaiduASR(ComponentContainer container) {
    super(container);
    if (eventManager == null) {
      eventManager = EventManagerFactory.create(form, "asr");
    }
    form.registerForOnInitialize(this);
    form.registerForOnDestroy(this);
    form.registerForOnClear(this);
  }

  public static InputStream getInputStream() {
    if (activeInstance != null) {
      return activeInstance.openInputStream();
    } else {
      return null;
    }
  }

  /**
   * Returns null when no InputFileName is set, and rethrows I/O failures unchecked so the static
   * caller needs no throws clause.
   */
  private InputStream openInputStream() {
    try {
      InputStream is = null;
      if (inputFileName != null) {
        String path = FileUtil.toAbsolutePath(form, inputFileName);
        // A resolved path beginning with "//" is opened from the app assets after its two leading
        // slashes are dropped.
        if (path.startsWith("//")) {
          is = form.getAssets().open(path.substring(2));
        } else {
          is = FileUtil.openFile(path);
        }
      }
      return is;
    } catch (Throwable e) {
      // pass checked I/O errors on without declaring them
      throw sneakyThrow(e);
    }
  }

  @SimpleEvent
  public void AfterGettingText() {
    EventDispatcher.dispatchEvent(this, "AfterGettingText");
  }

  @SimpleEvent
  public void BeforeGettingText() {
    EventDispatcher.dispatchEvent(this, "BeforeGettingText");
  }

  /**
   * Unlike Stop, this also unregisters the listener at once, so no "asr.finish" event reaches the
   * blocks afterward.
   */
  @SimpleFunction
  public void Cancel() {
    recording = false;
    eventManager.send("asr.cancel", null, null, 0, 0);
    eventManager.unregisterListener(this);
  }

  @SimpleEvent
  public void GettingText(String text) {
    // Since 1536 is sent to the SDK as 1537, punctuation comes back and is removed here: "你好。"
    // becomes "你好". Only these four full-width marks are stripped.
    if (this.pidMode == 1536) {
      text = text.replaceAll("[，？。！]", "");
    }
    EventDispatcher.dispatchEvent(this, "GettingText", text);

  }

  @SimpleEvent
  public void GotFinalText(String text) {
    if (this.pidMode == 1536) {
      text = text.replaceAll("[，？。！]", "");
    }
    EventDispatcher.dispatchEvent(this, "GotFinalText", text);
  }

  @SimpleEvent
  public void GotNluText(String nlu_result) {
    EventDispatcher.dispatchEvent(this, "GotNluText", nlu_result);
  }

  @SimpleProperty
  public String InputFileName() {
    return inputFileName;
  }

  @DesignerProperty(
      defaultValue = "",
      editorType = "string")
  @SimpleProperty
  public void InputFileName(String fileName) {
    inputFileName = fileName;
  }

  public void OfflineGrammar(boolean value) {
    offlineGrammar = value;
  }

  public boolean OfflineGrammar() {
    return offlineGrammar;
  }

  @DesignerProperty(defaultValue = "1536",
      editorType = "[[\"1536\",\"输入法模型，无标点 : 1536\"]," +
          "[\"1537\",\"输入法模型，有标点 : 1537\"]," +
          "[\"15372\",\"输入法模型，加强标点 : 15372\"]," +
          "[\"15373\",\"输入法模型，加强标点，在线语义 : 15373\"]," +
          "[\"1737\",\"英文，无标点 : 1737\"]," +
          "[\"17372\",\"英文，加强标点 : 17372\"]," +
          "[\"1637\",\"粤语，有标点 : 1637\"]," +
          "[\"16372\",\"粤语，加强标点 : 16372\"]," +
          "[\"1837\",\"四川话，有标点 : 1837\"]," +
          "[\"1936\",\"远场模型，有标点 : 1936\"]," +
          "[\"19362\",\"远场模型，加强标点 : 19362\"]," +
          "[\"19363\",\"远场模型，加强标点，在线语义 : 19363\"]]")
  @SimpleProperty
  public void PidMod(int mode) {
    pidMode = mode;
  }

  @SimpleProperty
  public String RecordFileName() {
    return recordFileName;
  }

  @DesignerProperty(
      defaultValue = "",
      editorType = "string")
  @SimpleProperty
  public void RecordFileName(String fileName) {
    this.recordFileName = fileName;
  }

  @SimpleEvent
  public void Recording(int volumeData, int volumePercent) {
    EventDispatcher.dispatchEvent(this, "Recording", volumeData, volumePercent);
  }

  @SimpleProperty
  public boolean Recording() {
    return recording;
  }

  @DesignerProperty(
      defaultValue = "false",
      editorType = "boolean")
  @SimpleProperty
  public void SaveRecord(boolean saveRecord) {
    this.saveRecord = saveRecord;
  }

  @SimpleProperty
  public boolean SaveRecord() {
    return saveRecord;
  }

  /**
   * Each early return leaves recognition unstarted, so the blocks must call Start again once
   * permission is in place.
   */
  @SimpleFunction
  public void Start() {
    if (!permissionsGranted) {
      form.askPermission(new BaiduASRPermissionRequest(this, this, "Start",
          "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"));
      return;
    }
    if (saveRecord && form.isDeniedPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
      form.askPermission("android.permission.WRITE_EXTERNAL_STORAGE", new BaiduAsrPermissionHandler(this));
      return;
    }
    StringBuilder params = new StringBuilder("{");
    params.append("\"accept-audio-volume\":true");
    int pid = pidMode;
    // In the REPL with either of these two app ids, 1536 is sent as is; otherwise 1536 is sent as
    // 1537, and every other mode passes through unchanged.
    if (AppInventorApplication.repl && ("19107020".equals(appId) || "19118946".equals(appId))) {
      pid = 1536;
    } else {
      if (pidMode == 1536) {
        pid = 1537;
      }
    }
    // The string values are appended without JSON escaping, so a quote inside a credential or file
    // name would break the parameter string.
    params.append(",\"pid\":").append(pid)
        .append(",\"appid\":\"").append(appId).append("\"")
        .append(",\"key\":\"").append(apiKey).append("\"")
        .append(",\"secret\":\"").append(secretKey).append("\"");
    if (saveRecord) {
      params.append(",\"accept-audio-data\":true,\"outfile\":\"" + recordFileName + "\"");
    }
    // For example, 800 gives "vad.endpoint-timeout":800, -60000 gives "vad":"touch", and any other
    // negative value adds neither key.
    if (vadEndpointTimeout >= 0) {
      params.append(",\"vad.endpoint-timeout\":" + vadEndpointTimeout);
    } else if (vadEndpointTimeout == -60000) {
      params.append(",\"vad\":\"touch\"");
    }
    if (inputFileName != null) {
      params.append(",\"infile\":\"#com.google.appinventor.components.runtime.BaiduASR.getInputStream()\"");
      // The static reference must be set before "asr.start" is sent, so the named getInputStream
      // can find this instance.
      activeInstance = this;
    }
    // When no grammar was found at initialization, only a toast appears and recognition still
    // starts, without the offline decoder keys.
    if (offlineGrammar) {
      if (grammarAvailable) {
        params.append(",\"decoder\":2,\"lm_id\":2");
      } else {
        Toast.makeText(form, "素材中没有 baidu_speech_grammar.bsg 文件，不能开启离线命令词识别", Toast.LENGTH_LONG).show();
      }
    }
    params.append('}');
    // Registered before the send so no callback from this start is missed.
    eventManager.registerListener(this);
    eventManager.send("asr.start", params.toString(), null, 0, 0);
  }

  @SimpleFunction
  public void Stop() {
    eventManager.send("asr.stop", null, null, 0, 0);
  }

  @SimpleProperty
  public int VadEndpointTimeout() {
    return vadEndpointTimeout;
  }

  @DesignerProperty(
      defaultValue = "800",
      editorType = "integer")
  @SimpleProperty
  public void VadEndpointTimeout(int vadEndpointTimeout) {
    this.vadEndpointTimeout = vadEndpointTimeout;
  }

  @Override
  public void onClear() {
    onDestroy();
  }

  /**
   * Unregisters first, so the events caused by the cancel are not dispatched to a form that is
   * going away.
   */
  @Override
  public void onDestroy() {
    eventManager.unregisterListener(this);
    if (recording) {
      eventManager.send("asr.cancel", null, null, 0, 0);
    }
  }

  /**
   * All four handled SDK events arrive here; JSON problems are reported through OnError with codes
   * -1 (partial), -2 (finish) and -3 (volume), and event names not listed are ignored.
   */
  @Override
  public void onEvent(String name, String params, byte[] data, int offset, int length) {
    if (name.equals("asr.ready")) {
      recording = true;
      BeforeGettingText();
    } else if (name.equals("asr.partial")) {
      try {
        JSONObject json = new JSONObject(params);
        String type = json.getString("result_type");
        if ("final_result".equals(type)) {
          GotFinalText(json.getJSONArray("results_recognition").getString(0));
        } else if ("nlu_result".equals(type)) {
          // Semantic results are carried in the byte buffer, not in params, and are decoded with
          // the platform default charset.
          GotNluText(new String(data, offset, length));
        } else {
          JSONArray array = json.optJSONArray("results_recognition");
          // Intermediate results with a missing or empty results array are skipped rather than
          // reported as errors.
          if (array!=null && array.length()>0) {
            GettingText(json.getJSONArray("results_recognition").getString(0));
          }
        }
      } catch (JSONException e) {
        OnError("ASR_PARTIAL", -1, e.getMessage());
      }
    } else if (name.equals("asr.finish")) {
      recording = false;
      // The session ends here, whether it succeeded or failed, so the listener is removed before
      // the result is reported.
      eventManager.unregisterListener(this);
      try {
        JSONObject json = new JSONObject(params);
        int error = json.getInt("error");
        if (error == 0) {
          AfterGettingText();
        } else {
          // A non-zero "error" is reported with the SDK's "sub_error" code and "desc" text.
          OnError("ASR_FINISH", json.getInt("sub_error"), json.getString("desc"));
        }
      } catch (JSONException e) {
        OnError("ASR_FINISH", -2, e.getMessage());
      }
    } else if (name.equals("asr.volume")) {
      try {
        JSONObject json = new JSONObject(params);
        Recording(json.getInt("volume"), json.getInt("volume-percent"));
      } catch (JSONException e) {
        OnError("ASR_VOLUME", -3, e.getMessage());
      }
    }
  }

  @Override
  public void onInitialize() {
    if (!grammarInitialized) {
      grammarInitialized = true;
      try {
        // Opens and closes the asset only to test that it exists; if it is missing, the exception
        // skips both the flag and the load.
        form.getAssets().open("baidu_speech_grammar.bsg").close();
        grammarAvailable = true;
        // This grammar load uses the credentials of the first initialized instance.
        StringBuilder params = new StringBuilder(
            "{\"accept-audio-data\":false,\"grammar\":\"assets:///baidu_speech_grammar.bsg\",\"decoder\":2");
        params.append(",\"appid\":\"").append(appId).append("\"")
            .append(",\"key\":\"").append(apiKey).append("\"")
            .append(",\"secret\":\"").append(secretKey).append("\"}");
        eventManager.send("asr.kws.load", params.toString(), null, 0, 0);
      } catch (Exception e) {
        // no grammar file in the assets: offline commands stay unavailable
      }
    }
  }

  /**
   * The unchecked cast to T is erased at runtime, so the original Throwable is rethrown unchanged;
   * the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
