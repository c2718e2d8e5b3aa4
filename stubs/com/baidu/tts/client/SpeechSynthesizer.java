// Stand-in for the Baidu TTS SDK (not served). It has no voice: a text is "synthesised" as
// silence (16 kHz 16-bit PCM, 10 ms a character) and the listener is told each step on the main
// thread, as the SDK reports them. Speaking before initTts reports an error.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
  public static final String PARAM_SPEAKER = "per";
  public static final String PARAM_PITCH = "pit";
  public static final String PARAM_SPEED = "spd";
  public static final String PARAM_VOLUME = "vol";
  public static final String PARAM_MIX_MODE = "mix_mode";
  public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
  public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
  public static final String MIX_MODE_DEFAULT = "DEFAULT";
  public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
  public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "HIGH_SPEED_SYNTHESIZE";
  public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";

  private static SpeechSynthesizer instance;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private SpeechSynthesizerListener listener;
  private boolean initialized;
  private int utterances;

  public static SpeechSynthesizer getInstance() {
    if (instance == null) {
      instance = new SpeechSynthesizer();
    }
    return instance;
  }

  public void setContext(Context context) {
  }

  public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
    this.listener = listener;
  }

  public int setAppId(String appId) {
    return 0;
  }

  public int setApiKey(String apiKey, String secretKey) {
    return 0;
  }

  /**
   * Every parameter is ignored in this stub, so speaker, pitch, speed, volume and mix mode change
   * nothing, unlike the SDK, which applies them.
   */
  public int setParam(String key, String value) {
    return 0;
  }

  public int loadModel(String speechModelPath, String textModelPath) {
    return 0;
  }

  public int initTts(TtsMode mode) {
    initialized = true;
    return 0;
  }

  public int speak(String text) {
    return run(text, true);
  }

  public int synthesize(String text) {
    return run(text, false);
  }

  /**
   * Pausing and resuming do nothing here and still report success, while the SDK pauses and
   * resumes playback.
   */
  public int pause() {
    return 0;
  }

  public int resume() {
    return 0;
  }

  /**
   * Only queued listener callbacks are dropped here, since nothing is playing.
   */
  public int stop() {
    handler.removeCallbacksAndMessages(null);
    return 0;
  }

  private int run(String text, boolean play) {
    String id = String.valueOf(utterances++);
    if (!initialized) {
      handler.post(() -> listener.onError(id, new SpeechError(-1, "引擎未初始化")));
      return -1;
    }
    byte[] silence = new byte[text.length() * 320];
    handler.post(() -> listener.onSynthesizeStart(id));
    handler.post(() -> listener.onSynthesizeDataArrived(id, silence, silence.length));
    handler.post(() -> listener.onSynthesizeFinish(id));
    if (play) {
      handler.post(() -> listener.onSpeechStart(id));
      handler.post(() -> listener.onSpeechProgressChanged(id, text.length()));
      handler.post(() -> listener.onSpeechFinish(id));
    }
    return 0;
  }
}
