// Stand-in for the Baidu TTS SDK (not served): see SpeechSynthesizer.
package com.baidu.tts.client;

public enum TtsMode {
  ONLINE, MIX
}
