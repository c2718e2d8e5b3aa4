package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.YailList;

/**
 * Non-visible component that finds faces in a picture. OnFaceDetection gives, for each face, its
 * confidence, eye distance, midpoint and box, in the picture's own pixels.
 */
public class FaceDetection extends AndroidNonvisibleComponent {
  private static final int MAX_SIDE = 1024;
  private int maxFaces = 5;

  public FaceDetection(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public int MaxFaces() {
    return maxFaces;
  }

  @DesignerProperty(defaultValue = "5", editorType = "integer")
  @SimpleProperty
  public void MaxFaces(int maxFaces) {
    this.maxFaces = Math.max(1, maxFaces);
  }

  /**
   * A large picture is searched at a smaller size, which the results are scaled back from. A
   * picture that can't be read has no faces.
   */
  @SimpleFunction
  public void DetectFaces(String imagePath) {
    Bitmap bitmap = null;
    int width = 0;
    int height = 0;
    try {
      byte[] data = FileUtil.readFile(form, imagePath);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(data, 0, data.length, options);
      width = options.outWidth;
      height = options.outHeight;
      options.inJustDecodeBounds = false;
      options.inSampleSize = Math.max(1, Math.max(width, height) / MAX_SIDE);
      // The face detector reads only RGB_565 pictures of an even width.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      if (bitmap != null && bitmap.getWidth() % 2 != 0) {
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
      }
    } catch (Exception e) {
      bitmap = null;
    }
    if (bitmap == null) {
      form.handlerPost(new FaceDetectedTask(this, YailList.makeEmptyList()));
      return;
    }
    new FaceDetectionThread(this, bitmap, maxFaces, (float) width / bitmap.getWidth(),
        (float) height / bitmap.getHeight()).start();
  }

  @SimpleEvent
  public void OnFaceDetection(YailList faces) {
    EventDispatcher.dispatchEvent(this, "OnFaceDetection", faces);
  }
}
