/*
 * Displays a picture in an ImageView subclass. Setting Picture records the path, then either
 * clears the drawable or starts an asynchronous load through MediaUtil, with the load's callback
 * kept in pendingRequest. updateAppearance pushes loadedDrawable and the current scale mode into
 * the view, so both Picture and ScalePictureToFit end in the same redraw step.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.ViewUtil;

/**
 * Shows a picture from an asset or a file.
 */
public class Image extends AndroidViewComponent {

  /** An image view that hands out the picture it shows. */
  static class PictureView extends ImageView {
    PictureView(Context context) {
      super(context);
    }

    Bitmap getBitmap() {
      Drawable drawable = getDrawable();
      // Null when the view shows no drawable or one that is not bitmap-backed.
      return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
  }

  final PictureView view;
  String picturePath = "";
  BitmapDrawable loadedDrawable;
  // The load under way, if any.
  AsyncCallbackPair pendingRequest;
  private boolean scalePictureToFit;

  public Image(ComponentContainer container) {
    super(container);
    view = new PictureView(container.$context());
    // Lets the view resize its bounds to keep the picture's aspect ratio.
    view.setAdjustViewBounds(true);
    container.$add(this);
  }

  @Override
  public View getView() {
    return view;
  }

  @SimpleProperty
  public String Picture() {
    return picturePath;
  }

  /**
   * An external file with storage permission denied is loaded only once the permission is
   * granted.
   */
  @DesignerProperty(editorType = "asset", defaultValue = "")
  @SimpleProperty
  public void Picture(String path) {
    // Returns before touching picturePath, so the old path and picture stay in place while
    // permission is asked.
    if (MediaUtil.isExternalFile(path)
        && container.$form().isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
      container.$form().askPermission("android.permission.READ_EXTERNAL_STORAGE",
          new PicturePermissionHandler(this, path));
      return;
    }
    // Null is stored as empty, so the getter never returns null.
    picturePath = path == null ? "" : path;
    if (picturePath.isEmpty()) {
      loadedDrawable = null;
      pendingRequest = null;
      updateAppearance();
    } else {
      // Each non-empty path replaces pendingRequest with a fresh callback before the load starts.
      pendingRequest = new ImageLoadCallback(this);
      MediaUtil.getBitmapDrawableAsync(container.$form(), picturePath, pendingRequest);
    }
  }

  @SimpleProperty
  public boolean ScalePictureToFit() {
    return scalePictureToFit;
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void ScalePictureToFit(boolean fit) {
    scalePictureToFit = fit;
    updateAppearance();
  }

  void updateAppearance() {
    // FIT_XY stretches the picture to fill the view and ignores its aspect ratio; FIT_CENTER keeps
    // the ratio and centers the picture.
    ViewUtil.setImage(view, loadedDrawable,
        scalePictureToFit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
  }
}
