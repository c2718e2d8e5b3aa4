package com.google.appinventor.components.runtime;

/**
 * Speaks the text to the file once storage may be written; otherwise reports the denial for
 * SpeakToFile.
 */
class SpeakToFilePermissionCallback implements PermissionResultHandler {
  final BaiduTTS tts;
  final String text;
  final boolean append;

  SpeakToFilePermissionCallback(BaiduTTS tts, String text, boolean append) {
    this.tts = tts;
    this.text = text;
    this.append = append;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      BaiduTTS.storagePermitted = true;
      tts.SpeakToFile(text, append);
    } else {
      tts.form.dispatchPermissionDeniedEvent(tts, "SpeakToFile", permission);
    }
  }
}
