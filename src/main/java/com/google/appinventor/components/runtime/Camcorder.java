/*
 * Records a video by starting the system's video capture activity and raising AfterRecording with
 * the clip it returns. Camera and audio permission are asked for on the first call. The request
 * code is registered with the form once per instance and reused for every later recording.
 * resultReturned ignores any result that does not carry that code, or that lacks success or a
 * clip.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.util.ErrorMessages;

/**
 * Non-visible component that records a video with the device's camera app; AfterRecording gives
 * the clip.
 */
public class Camcorder extends AndroidNonvisibleComponent implements ActivityResultListener {
  /**
   * Static, so it is shared by all Camcorder instances; until it is true, RecordVideo only asks
   * for permission.
   */
  static boolean havePermission = false;
  private int requestCode;

  public Camcorder(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleFunction
  public void RecordVideo() {
    if (!havePermission) {
      form.askPermission(new CamcorderPermissionRequest(this, this, "RecordVideo",
          "android.permission.CAMERA", "android.permission.RECORD_AUDIO"));
      return;
    }
    // Zero means not yet registered; registering only once keeps one code per instance across
    // recordings.
    if (requestCode == 0) {
      requestCode = form.registerForActivityResult(this);
    }
    try {
      form.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestCode);
    } catch (ActivityNotFoundException e) {
      form.dispatchErrorOccurredEvent(this, "RecordVideo", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
    }
  }

  /**
   * A clip in a file is given as its path, any other as its address.
   */
  @Override
  public void resultReturned(int requestCode, int resultCode, Intent data) {
    // Results for other requests, cancelled recordings, or intents without a clip address raise no
    // event.
    if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
      return;
    }
    Uri clip = data.getData();
    AfterRecording("file".equals(clip.getScheme()) ? clip.getPath() : clip.toString());
  }

  @SimpleEvent
  public void AfterRecording(String clip) {
    EventDispatcher.dispatchEvent(this, "AfterRecording", clip);
  }
}
