/*
 * Wraps an Android Button as a component whose text and background image can be set from blocks.
 * Text goes straight to the Button. A background image path is stored, then loaded asynchronously
 * into backgroundImageDrawable. updateAppearance then shows that drawable, or the button's own
 * background when there is none. For an external file, storage read permission is asked for first
 * when it has been denied.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.ViewUtil;

/**
 * The base of buttons: a text, and a picture in place of the button's own background.
 */
public abstract class ButtonBase extends TouchableComponent {
  private final Button view;
  /**
   * Captured once in the constructor, so clearing the image always restores the background the
   * Button started with.
   */
  private final Drawable defaultBackground;
  String imagePath = "";
  /**
   * Null means no image has been loaded; updateAppearance then falls back to defaultBackground.
   */
  BitmapDrawable backgroundImageDrawable;
  // The load under way, if any.
  AsyncCallbackPair pendingImageRequest;

  protected ButtonBase(ComponentContainer container) {
    super(container);
    view = new Button(container.$context());
    // Read before anything replaces the background; reading it later could capture a loaded image
    // instead of the default.
    defaultBackground = view.getBackground();
    container.$add(this);
    Clickable(true);
  }

  @Override
  public View getView() {
    return view;
  }

  @SimpleProperty
  public String Text() {
    return view.getText().toString();
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void Text(String text) {
    view.setText(text);
  }

  @SimpleProperty
  public String BackgroundImage() {
    return imagePath;
  }

  /**
   * An external file with storage permission denied is loaded only once the permission is
   * granted.
   */
  @DesignerProperty(editorType = "asset", defaultValue = "")
  @SimpleProperty
  public void BackgroundImage(String path) {
    // Returns before touching imagePath, so BackgroundImage() keeps reporting the previous path
    // while permission is pending.
    if (MediaUtil.isExternalFile(path)
        && container.$form().isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
      container.$form().askPermission("android.permission.READ_EXTERNAL_STORAGE",
          new PermissionButtonHandler(this, path));
      return;
    }
    // Null is treated as the empty path, so both clear the image.
    imagePath = path == null ? "" : path;
    if (imagePath.isEmpty()) {
      backgroundImageDrawable = null;
      // Drops the reference to any load still under way, so the button is left with the default
      // background.
      pendingImageRequest = null;
      updateAppearance();
    } else {
      // Each new path replaces the previous callback in pendingImageRequest; the shown background
      // is not changed here, only once the load delivers its result.
      pendingImageRequest = new ButtonImageCallback(this);
      MediaUtil.getBitmapDrawableAsync(container.$form(), imagePath, pendingImageRequest);
    }
  }

  void updateAppearance() {
    ViewUtil.setBackgroundDrawable(view,
        backgroundImageDrawable != null ? backgroundImageDrawable : defaultBackground);
  }
}
