package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * The activity under every screen: its theme, the colour of its title bar and of the status bar,
 * and full screen.
 */
public class AppInventorCompatActivity extends Activity {

  public enum Theme { CLASSIC, DEVICE_DEFAULT, DARK }

  private Theme theme = Theme.DEVICE_DEFAULT;
  // 0 keeps the theme's own colour.
  private int primaryColor;
  private int primaryColorDark;
  private WindowController windowController;

  /**
   * "Classic", "Dark", or anything else for the device's default light theme.
   */
  @DesignerProperty(editorType = "theme", defaultValue = "DeviceDefault")
  @SimpleProperty
  public void Theme(String name) {
    theme = "Classic".equals(name) ? Theme.CLASSIC : "Dark".equals(name) ? Theme.DARK : Theme.DEVICE_DEFAULT;
    setTheme(themeResource());
    getWindow().getDecorView().post(new TitleBarStyler(this));
  }

  private int themeResource() {
    switch (ThemeSwitchMap.THEME[theme.ordinal()]) {
      case 1:
        return android.R.style.Theme;
      case 2:
        return android.R.style.Theme_DeviceDefault;
      default:
        return android.R.style.Theme_DeviceDefault_Light_DarkActionBar;
    }
  }

  /** The title bar's colour. */
  @DesignerProperty(editorType = "color", defaultValue = "&H00000000")
  @SimpleProperty
  public void PrimaryColor(int color) {
    primaryColor = color;
    getWindow().getDecorView().post(new TitleBarStyler(this));
  }

  /** The status bar's colour. */
  @DesignerProperty(editorType = "color", defaultValue = "&H00000000")
  @SimpleProperty
  public void PrimaryColorDark(int color) {
    primaryColorDark = color;
    getWindow().getDecorView().post(new TitleBarStyler(this));
  }

  void styleTitleBar() {
    ActionBar actionBar = getActionBar();
    if (actionBar != null && primaryColor != 0) {
      actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
    }
    if (primaryColorDark != 0) {
      StatusBarUtil.applyStatusBarColor(getWindow(), primaryColorDark);
    }
  }

  /**
   * Full screen hides the status bar.
   */
  void setFullScreen(boolean fullScreen) {
    if (windowController == null) {
      windowController = new WindowController(getWindow(), new NoOpWindowListener());
    }
    windowController.setFullScreen(fullScreen);
  }
}
