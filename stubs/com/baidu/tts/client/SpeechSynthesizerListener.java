// Stand-in for the Baidu TTS SDK (not served): see SpeechSynthesizer.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
  void onSynthesizeStart(String utteranceId);

  void onSynthesizeDataArrived(String utteranceId, byte[] data, int size);

  void onSynthesizeFinish(String utteranceId);

  void onSpeechStart(String utteranceId);

  void onSpeechProgressChanged(String utteranceId, int percentage);

  void onSpeechFinish(String utteranceId);

  void onError(String utteranceId, SpeechError error);
}
