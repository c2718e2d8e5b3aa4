/*
 * Wraps an AnimationView as a touchable component and exposes its playback (start, pause, seek,
 * stop, loop count, duration) and its picture as blocks. A picture path is read asynchronously by
 * MediaUtil into a PictureLoadHandler. A Base64 string is decoded here and passed straight to
 * setPictureBytes, which starts playback when StartOnLoaded is true. Listener objects built around
 * this component turn the view's start and stop callbacks into the AnimationStart and
 * AnimationStop events. Clearing the form or deleting the component detaches those listeners and
 * pauses the view.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.ViewUtil;

public final class AnimationImage extends TouchableComponent
    implements OnClearListener {

  final AnimationView view;
  private String pictureName = "";
  /**
   * Read by setPictureBytes; with the default true, a newly loaded picture plays at once.
   */
  boolean startOnLoaded = true;
  private boolean scalePictureToFit = false;

  public AnimationImage(ComponentContainer container) {
    super(container);
    view = new AnimationView(container);
    // Both listeners hold this component; onDelete sets them back to null so the view stops
    // raising events.
    view.setAnimationStartListener(new AnimationStartListener(this));
    view.setAnimationStopListener(new AnimationStopListener(this));
    container.$add(this);
    container.$form().registerForOnClear(this);
    container.$form().registerForOnInitialize(new AnimationImageInitializer(this));
    // New components start clickable, matching the designer default.
    Clickable(true);
  }

  @SimpleEvent
  public void AnimationStart() {
    EventDispatcher.dispatchEvent(this, "AnimationStart");
  }

  @SimpleEvent
  public void AnimationStop() {
    EventDispatcher.dispatchEvent(this, "AnimationStop");
  }

  @SimpleProperty
  public String ContentDescription() {
    CharSequence contentDescription = view.getContentDescription();
    // A view without a description reports "" rather than null.
    return contentDescription == null ? "" : contentDescription.toString();
  }

  @DesignerProperty(defaultValue = "", editorType = "textArea")
  @SimpleProperty
  public void ContentDescription(String value) {
    view.setContentDescription(value);
  }

  @SimpleFunction
  @Deprecated
  public void FromBase64String(String base64String) {
    PictureBase64(base64String);
  }

  @SimpleFunction
  public int GetDuration() {
    return view.getDuration();
  }

  @SimpleProperty
  public int LoopCount() {
    return view.getLoopCount();
  }

  @DesignerProperty(defaultValue = "-1", editorType = "integer")
  @SimpleProperty
  public void LoopCount(int loopCount) {
    view.setLoopCount(loopCount);
  }

  @SimpleFunction
  public void Pause() {
    view.pause();
  }

  @SimpleProperty
  public String Picture() {
    return pictureName;
  }

  @DesignerProperty(editorType = "asset",
      defaultValue = "")
  @SimpleProperty
  @UsesPermissions
  public void Picture(String path) {
    // An external file with storage permission denied is not loaded here; the path goes to
    // AnimationImagePermissionHandler and pictureName is left unchanged.
    if (MediaUtil.isExternalFile(path) &&
        container.$form().isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
      container.$form().askPermission("android.permission.READ_EXTERNAL_STORAGE",
          new AnimationImagePermissionHandler(this, path));
    } else {
      // A null path is stored as "", so Picture() never returns null and the empty branch below
      // handles it.
      pictureName = path == null ? "" : path;
      if (pictureName.length() > 0) {
        MediaUtil.readMediaBytesAsync(container.$form(), pictureName, new PictureLoadHandler(this,
            path));
      } else {
        // With no picture, playback is paused before the image bytes are cleared.
        view.pause();
        view.setImageBytes(null);
      }
    }
  }

  @SimpleProperty
  public void PictureBase64(String base64) {
    // Drops a data URI prefix, so "data:image/gif;base64,AAAA" decodes only "AAAA"; a string
    // without a comma is decoded whole.
    int commaIdx = base64.indexOf(',');
    if (commaIdx >= 0) {
      base64 = base64.substring(commaIdx + 1);
    }
    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
    // Passing true lets StartOnLoaded decide whether playback begins right after the bytes are
    // set.
    setPictureBytes(bytes, true);
  }

  @SimpleFunction
  public boolean Playing() {
    return view.isPlaying();
  }

  @DesignerProperty(defaultValue = "False", editorType = "boolean")
  @SimpleProperty
  public void ScalePictureToFit(boolean fit) {
    if (fit) {
      view.setScaleType(ImageView.ScaleType.FIT_XY);
    } else {
      view.setScaleType(null);
    }
    this.scalePictureToFit = fit;
  }

  @SimpleProperty
  public boolean ScalePictureToFit() {
    return this.scalePictureToFit;
  }

  @SimpleFunction
  public void SeekTo(int time) {
    view.seekTo(time);
  }

  @SimpleFunction
  public void Start() {
    view.start();
  }

  @SimpleProperty
  public void StartOnLoaded(boolean startOnLoaded) {
    this.startOnLoaded = startOnLoaded;
  }

  @DesignerProperty(defaultValue = "True", editorType = "boolean")
  @SimpleProperty
  public boolean StartOnLoaded() {
    return this.startOnLoaded;
  }

  @SimpleFunction
  public void Stop() {
    // Pauses, stops, then removes the image, so after Stop the view shows no picture.
    view.pause();
    view.stop();
    ViewUtil.setImage(view, null, null);
  }

  @SimpleFunction
  public String ToBase64String() {
    return view.toBase64String();
  }

  @Override
  public View getView() {
    return view;
  }

  void setPictureBytes(byte[] imageBytes, boolean async) {
    view.setImageBytes(imageBytes);
    // A call with async false only sets the bytes; playback starts only when both flags are true.
    if (async && startOnLoaded) {
      view.start();
    }
  }

  Bitmap getBitmap() {
    return view.getBitmap();
  }

  @Override
  public void onClear() {
    // Clearing the form runs the same teardown as deletion.
    onDelete();
  }

  @Override
  public void onDelete() {
    // The superclass teardown runs first, then the view's listeners are detached and playback
    // paused.
    super.onDelete();
    view.setAnimationStartListener(null);
    view.setAnimationStopListener(null);
    view.pause();
  }
}
