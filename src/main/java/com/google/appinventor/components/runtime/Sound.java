package com.google.appinventor.components.runtime;

import android.media.SoundPool;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.MediaUtil;

/**
 * Non-visible component that plays a short sound file. The file is loaded when Source is set; a
 * Play that comes before the load has finished waits for it, retrying a few times.
 */
public class Sound extends AndroidNonvisibleComponent implements SoundPool.OnLoadCompleteListener, OnDestroyListener {
  private static final int MAX_RETRIES = 10;
  private static final long RETRY_DELAY = 100;
  private final SoundPool soundPool;
  private int soundId;
  private int streamId;
  String sourceId = "";
  boolean ready;
  int retryCount;

  public Sound(ComponentContainer container) {
    super(container.$form());
    soundPool = new SoundPool.Builder().setMaxStreams(10).build();
    soundPool.setOnLoadCompleteListener(this);
    form.registerForOnDestroy(this);
  }

  @SimpleProperty
  public String Source() {
    return sourceId;
  }

  @DesignerProperty(defaultValue = "", editorType = "asset")
  @SimpleProperty
  public void Source(String path) {
    path = path == null ? "" : path;
    if (MediaUtil.isExternalFile(path) && form.isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
      form.askPermission("android.permission.READ_EXTERNAL_STORAGE", new SourcePermissionHandler(this, path));
      return;
    }
    if (soundId != 0) {
      soundPool.unload(soundId);
      soundId = 0;
    }
    ready = false;
    sourceId = path;
    if (!path.isEmpty()) {
      load();
    }
  }

  /**
   * A path or "file://" URL names a file; anything else (also "//name") an asset of the app.
   */
  private void load() {
    String path = sourceId.startsWith("file://") ? sourceId.substring(7) : sourceId;
    try {
      soundId = path.startsWith("/") && !path.startsWith("//") ? soundPool.load(path, 1)
          : soundPool.load(form.getAssets().openFd(path.startsWith("//") ? path.substring(2) : path), 1);
    } catch (Exception e) {
      // an asset that can't be opened stays unloaded, and Play reports it
      soundId = 0;
    }
  }

  @Override
  public void onLoadComplete(SoundPool pool, int sampleId, int status) {
    if (sampleId == soundId && status == 0) {
      ready = true;
    }
  }

  /**
   * Loads the source again if it has no sound yet, and tries Play again shortly.
   */
  void InitSound() {
    if (soundId == 0 && !sourceId.isEmpty()) {
      load();
    }
    form.handlerPostDelayed(new SoundPlayTask(this), RETRY_DELAY);
  }

  @SimpleFunction
  public void Play() {
    retryCount = MAX_RETRIES;
    new SoundPlayTask(this).run();
  }

  void playSound() {
    streamId = soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
  }

  @SimpleFunction
  public void Stop() {
    if (streamId != 0) {
      soundPool.stop(streamId);
      streamId = 0;
    }
  }

  void dispatchError(String functionName, int errorNumber, Object[] messageArgs) {
    form.dispatchErrorOccurredEvent(this, functionName, errorNumber, messageArgs);
  }

  @Override
  public void onDestroy() {
    soundPool.release();
  }
}
