/*
 * Sets up a screen as a vertical LinearLayout inside a FrameLayout, lets the generated $define
 * fill it, and posts FormInitRunnable so initialization runs after onCreate returns. Until
 * initialized is set, events are dispatched only in the companion. Life-cycle callbacks fan out to
 * listener lists. Permission and activity results are routed by request code to stored handlers.
 * Errors are formatted and delivered on the main thread to OnError, ErrorOccurred or a dialog. The
 * active screen and the set of open dialogs are static, shared by every screen of the app.
 */
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.BulkPermissionRequest;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.Log;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.OnInitializeListener;
import com.google.appinventor.components.runtime.util.ViewUtil;
import gnu.mapping.Environment;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * The activity that every screen extends: it builds the screen's components, runs its events and
 * reports its errors.
 */
public abstract class Form extends AppInventorCompatActivity implements Component, ComponentContainer, HandlesEventDispatching {
  private static final String LOG_TAG = "Form";
  /** The intent extra that carries the start value of a screen opened by another. */
  public static final String START_VALUE_EXTRA = "START_VALUE";

  /**
   * Set in onCreate and again in onResume, so it names the screen last created or brought to the
   * front; switchFormWithStartValue and finishApplication act through it.
   */
  private static Form activeForm;
  static boolean fixedSizing;
  static Form replForm;
  /**
   * Static, so dialogs from every screen share one set.
   */
  private static final Set<DialogInterface> popups = new HashSet<>();

  /**
   * Created on the thread that makes the Form, so every task posted to it runs on that thread
   * after the current work ends.
   */
  final Handler handler = new Handler();
  FrameLayout rootView;
  LinearLayout formView;
  boolean initialized;
  /**
   * A set, so registering the same listener twice keeps one entry.
   */
  final Set<OnInitializeListener> initListeners = new HashSet<>();
  private final List<OnClearListener> clearListeners = new ArrayList<>();
  private final List<OnResumeListener> resumeListeners = new ArrayList<>();
  private final List<OnPauseListener> pauseListeners = new ArrayList<>();
  private final List<OnStopListener> stopListeners = new ArrayList<>();
  private final List<OnDestroyListener> destroyListeners = new ArrayList<>();
  /**
   * Keyed by request code; onRequestPermissionsResult removes the entry, so each handler is
   * answered at most once from there.
   */
  final Map<Integer, PermissionResultHandler> permissionHandlers = new HashMap<>();
  private final Map<Integer, ActivityResultListener> resultListeners = new HashMap<>();
  /**
   * Request codes start at 1 and go up by one per registration, so no two registrations share a
   * code.
   */
  private int nextRequestCode = 1;

  BitmapDrawable backgroundDrawable;
  String backgroundImage = "";
  // The colour drawn where no background image is.
  int backgroundColor = 0xFFFFFFFF;

  private String title = "";
  private boolean titleVisible = true;
  private int alignHorizontal = 1;
  private int alignVertical = 1;
  private boolean layoutReady = true;
  private OrientationListener orientationListener;

  public abstract String $signature();

  public abstract Environment $formEnvironment();

  public abstract Environment $globalVarEnvironment();

  /**
   * Creates the screen's components and registers its event handlers.
   */
  public abstract void $define();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first, so getActiveForm already returns this screen while $define runs.
    activeForm = this;
    // formView must exist before $define, since $add puts each component made there into it.
    formView = new LinearLayout(this);
    formView.setOrientation(LinearLayout.VERTICAL);
    rootView = new FrameLayout(this);
    rootView.addView(formView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(rootView);
    updateBackground(this, backgroundColor);
    $define();
    // Posted rather than called, so initialization runs on a later pass of the handler, after
    // onCreate has returned.
    handler.post(new FormInitRunnable(this));
    // The listener must exist before onResume, which enables it; onPause disables it again.
    orientationListener = new OrientationListener(this);
  }

  /**
   * A new screen size lays the screen out again once the view has it.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    handler.post(new FormSizingRunnable(this, true));
  }

  @Override
  protected void onResume() {
    super.onResume();
    activeForm = this;
    orientationListener.enable();
    // Listeners are copied to an array first, so one may register or unregister during the loop
    // without a ConcurrentModificationException; the other life-cycle callbacks do the same.
    for (OnResumeListener listener : resumeListeners.toArray(new OnResumeListener[0])) {
      listener.onResume();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (OnDestroyListener listener : destroyListeners.toArray(new OnDestroyListener[0])) {
      listener.onDestroy();
    }
    // After the destroy listeners run, the screen stops being a dispatch delegate, so no later
    // event is routed to it.
    EventDispatcher.removeDispatchDelegate(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    orientationListener.disable();
    for (OnPauseListener listener : pauseListeners.toArray(new OnPauseListener[0])) {
      listener.onPause();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    for (OnStopListener listener : stopListeners.toArray(new OnStopListener[0])) {
      listener.onStop();
    }
  }

  @Override
  public void onBackPressed() {
    // BackPressed is true when a blocks handler took the event; only otherwise does the default
    // back action close the screen.
    if (!BackPressed()) {
      super.onBackPressed();
    }
  }

  /**
   * Keeps the dialogs that are open, so that they can be closed with the screen.
   */
  public static void addPopup(DialogInterface popup) {
    popups.add(popup);
  }

  public static void removePopup(DialogInterface popup) {
    popups.remove(popup);
  }

  /**
   * Closes every dialog that is open.
   */
  public static void closePopups() {
    // A copy is iterated, since dismissing may change the set during the loop; the set is cleared
    // afterwards in any case.
    for (DialogInterface popup : popups.toArray(new DialogInterface[0])) {
      popup.dismiss();
    }
    popups.clear();
  }

  public static Form getActiveForm() {
    return activeForm;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return this;
  }

  /**
   * Events run once the screen is initialized.
   */
  @Override
  public boolean canDispatchEvent(Component component, String eventName) {
    // Before initialization every event is refused, unless the app runs as the companion.
    return initialized || AppInventorApplication.isRepl();
  }

  @Override
  public Activity $context() {
    return this;
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public void $add(AndroidViewComponent component) {
    formView.addView(component.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * A width of -1000 - p is p percent of the screen's; it waits until the screen has a width.
   */
  @Override
  public void setChildWidth(AndroidViewComponent component, int width) {
    // Values of -1000 and below encode percentages; all other values pass through unchanged.
    // Width() is 0 until the layout has a size, so the call is posted again through
    // ChildWidthRunnable and repeats until it has one.
    if (width <= -1000) {
      int formWidth = Width();
      if (formWidth == 0) {
        handler.post(new ChildWidthRunnable(this, component, width));
        return;
      }
      // For example, -1050 means 50 percent; on a screen 360 wide, -360 * (-1050 + 1000) / 100
      // gives 180.
      width = -formWidth * (width + 1000) / 100;
    }
    component.setLastWidth(width);
    ViewUtil.setChildWidthForVerticalLayout(component.getView(), width);
  }

  @Override
  public void setChildHeight(AndroidViewComponent component, int height) {
    if (height <= -1000) {
      int formHeight = Height();
      if (formHeight == 0) {
        // height is reassigned below, so the lambda needs an effectively final copy; as with
        // width, the call is retried until Height() is not 0.
        int percent = height;
        handler.post(() -> setChildHeight(component, percent));
        return;
      }
      height = -formHeight * (height + 1000) / 100;
    }
    component.setLastHeight(height);
    ViewUtil.setChildHeightForVerticalLayout(component.getView(), height);
  }

  /**
   * The folder, ending in '/', where the companion keeps the assets sent to it.
   */
  public String getReplAssetPath() {
    return getExternalFilesDir(null).getAbsolutePath() + "/assets/";
  }

  /**
   * Opens an asset of the app, named "//name" as FileUtil.toAbsolutePath gives it.
   */
  public InputStream openAsset(String path) throws IOException {
    // substring(2) drops the leading "//"; for example, "//logo.png" opens the asset logo.png.
    return getAssets().open(path.substring(2));
  }

  public float deviceDensity() {
    return getResources().getDisplayMetrics().density;
  }

  public void handlerPost(Runnable task) {
    handler.post(task);
  }

  public void handlerPostDelayed(Runnable task, long delayMillis) {
    handler.postDelayed(task, delayMillis);
  }

  public void registerForOnInitialize(OnInitializeListener listener) {
    initListeners.add(listener);
  }

  public void registerForOnClear(OnClearListener listener) {
    clearListeners.add(listener);
  }

  public void unregisterForOnClear(OnClearListener listener) {
    clearListeners.remove(listener);
  }

  public void registerForOnResume(OnResumeListener listener) {
    resumeListeners.add(listener);
  }

  public void registerForOnPause(OnPauseListener listener) {
    pauseListeners.add(listener);
  }

  public void registerForOnStop(OnStopListener listener) {
    stopListeners.add(listener);
  }

  public void registerForOnDestroy(OnDestroyListener listener) {
    destroyListeners.add(listener);
  }

  public void deleteComponent(Object component) {
    if (component instanceof AndroidViewComponent) {
      ((AndroidViewComponent) component).onDelete();
    }
    if (component instanceof Deleteable) {
      ((Deleteable) component).onDelete();
    }
  }

  void setLayoutReady(boolean ready) {
    layoutReady = ready;
  }

  void refreshLayout() {
    formView.requestLayout();
  }

  /**
   * Calls the component's Initialize, for the components that have one, once the screen has made
   * them all.
   */
  public void callInitialize(Object component) throws Throwable {
    Method initialize;
    try {
      // getMethod sees only public methods, inherited ones included; a component with no
      // Initialize is skipped quietly.
      initialize = component.getClass().getMethod("Initialize");
    } catch (NoSuchMethodException e) {
      return;
    }
    try {
      initialize.invoke(component);
    } catch (InvocationTargetException e) {
      // The component's own exception is rethrown instead of the reflection wrapper, so callers
      // see what Initialize threw.
      throw e.getCause();
    }
  }

  /**
   * The name that the blocks give the component, or "" for one that the screen doesn't hold.
   */
  public String GetComponentName(Component component) {
    // Only public fields, inherited ones included, are searched, and matched by identity; the
    // first field holding the component gives the name.
    for (Field field : getClass().getFields()) {
      try {
        if (field.get(this) == component) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // a field that can't be read holds no component of the screen
      }
    }
    return "";
  }

  // Permissions

  public boolean isDeniedPermission(String permission) {
    return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
  }

  public void askPermission(String permission, PermissionResultHandler responseHandler) {
    // A permission already held is answered at once, on the caller's thread, with true; otherwise
    // the request is posted to the handler.
    if (!isDeniedPermission(permission)) {
      responseHandler.HandlePermissionResponse(permission, true);
      return;
    }
    handler.post(new SinglePermissionRequestTask(this, permission, responseHandler, this));
  }

  /**
   * Asks for each of the request's permissions in turn.
   */
  public void askPermission(BulkPermissionRequest request) {
    // The request is posted even when every permission in it is already held.
    handler.post(new PermissionRequestTask(this, Arrays.asList(request.getPermissions()), request));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Removing the handler makes a repeated result for the same code do nothing.
    PermissionResultHandler responseHandler = permissionHandlers.remove(requestCode);
    if (responseHandler != null && permissions.length > 0) {
      // Only the first permission counts, and an empty grantResults, as when the request is
      // cancelled, counts as denied.
      responseHandler.HandlePermissionResponse(permissions[0],
          grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
  }

  public static String getPermissionName(String permission) {
    // 19 is the length of "android.permission."; for example, "android.permission.CAMERA" gives
    // "CAMERA", while a name with any other prefix is returned whole.
    return permission.startsWith("android.permission.") ? permission.substring(19) : permission;
  }

  @SimpleFunction
  public void AskForPermission(String permissionName) {
    // A name without a dot is taken as a short platform name, so "CAMERA" becomes
    // "android.permission.CAMERA"; FormPermissionHandler receives the answer.
    if (!permissionName.contains(".")) {
      permissionName = "android.permission." + permissionName;
    }
    askPermission(permissionName, new FormPermissionHandler(this));
  }

  @SimpleEvent
  public void PermissionGranted(String permissionName) {
    EventDispatcher.dispatchEvent(this, "PermissionGranted", getPermissionName(permissionName));
  }

  @SimpleEvent
  public boolean PermissionDenied(Component component, String functionName, String permissionName) {
    return EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName,
        getPermissionName(permissionName));
  }

  public void dispatchPermissionDeniedEvent(Component component, String functionName, PermissionException exception) {
    dispatchPermissionDeniedEvent(component, functionName, exception.getPermissionNeeded());
  }

  public void dispatchPermissionDeniedEvent(Component component, String functionName, String permission) {
    runOnUiThread(() -> {
      // Runs on the main thread; only when no PermissionDenied handler took the event is it
      // reported as ERROR_PERMISSION_DENIED with the short name.
      if (!PermissionDenied(component, functionName, permission)) {
        dispatchErrorOccurredEvent(component, functionName, ErrorMessages.ERROR_PERMISSION_DENIED,
            getPermissionName(permission));
      }
    });
  }

  // Started activities

  public int registerForActivityResult(ActivityResultListener listener) {
    // The same listener may be registered more than once and gets a new code each time.
    int requestCode = nextRequestCode++;
    resultListeners.put(requestCode, listener);
    return requestCode;
  }

  public void unregisterForActivityResult(ActivityResultListener listener) {
    // Collection.remove on the values drops one entry that maps to the listener.
    resultListeners.values().remove(listener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The listener stays registered after it is called, so later results with the same code reach
    // it again.
    ActivityResultListener listener = resultListeners.get(requestCode);
    if (listener != null) {
      listener.resultReturned(requestCode, resultCode, data);
    }
  }

  // Errors

  /**
   * Reports a component's numbered error: to its OnError handler, else to ErrorOccurred.
   */
  public void dispatchErrorOccurredEvent(Component component, String functionName, int errorNumber,
      Object... messageArgs) {
    // The message is formatted on the caller's thread; ErrorEventRunnable delivers it on the main
    // thread.
    String message = ErrorMessages.formatMessage(errorNumber, messageArgs);
    runOnUiThread(new ErrorEventRunnable(this, component, functionName, errorNumber, message));
  }

  /**
   * Reports an error that a component numbers itself, with its own message, on the main thread:
   * to its OnError handler, else to ErrorOccurred.
   */
  public void dispatchOnErrorEvent(Component component, String functionName, int errorNumber, String message) {
    runOnUiThread(new ErrorEventRunnable(this, component, functionName, errorNumber, message));
  }

  @SimpleEvent
  public void ErrorOccurred(Component component, String functionName, int errorNumber, String message) {
    if (!EventDispatcher.dispatchEvent(this, "ErrorOccurred", component, functionName, errorNumber, message)) {
      // With no ErrorOccurred handler, the error is shown through ErrorDialogRunnable.
      runOnUiThread(new ErrorDialogRunnable(this, component, functionName, errorNumber, message));
    }
  }

  @SimpleEvent
  public void ErrorOccurredDialog(Component component, String functionName, int errorNumber, String message,
      String title, String buttonText) {
    if (!EventDispatcher.dispatchEvent(this, "ErrorOccurredDialog", component, functionName, errorNumber,
        message, title, buttonText)) {
      showAlert(title, message, buttonText);
    }
  }

  /**
   * An error that no handler caught: a denied permission goes to PermissionDenied, anything else
   * to the error dialog. The screen keeps running.
   */
  public void handleException(Throwable error, String componentName, String eventName) {
    Log.e(LOG_TAG, "Error in " + componentName + "." + eventName, error);
    // A denied permission takes the PermissionDenied path under the event name instead of showing
    // a dialog.
    if (error instanceof PermissionException) {
      dispatchPermissionDeniedEvent(this, eventName, ((PermissionException) error).getPermissionNeeded());
      return;
    }
    // A YailRuntimeError supplies its error type as the title; a null message falls back to
    // toString, which includes the exception's class name.
    String title = error instanceof YailRuntimeError ? ((YailRuntimeError) error).getErrorType() : "运行错误";
    String message = error.getMessage() == null ? error.toString() : error.getMessage();
    // The component and event are prefixed only when a component name is given;
    // switchFormWithStartValue passes null.
    if (componentName != null) {
      message = componentName + "." + eventName + "：" + message;
    }
    showAlert(title, message, "知道了");
  }

  private void showAlert(String title, String message, String buttonText) {
    // A screen that is finishing shows no dialog.
    if (isFinishing()) {
      return;
    }
    new AlertDialog.Builder(this).setTitle(title).setMessage(message)
        .setPositiveButton(buttonText, new DismissOnClickListener()).show();
  }

  // Screens

  /**
   * Opens another screen of this app, handing it the start value.
   */
  public static void switchFormWithStartValue(String formName, Object startValue) {
    Form form = activeForm;
    Intent intent = new Intent();
    // The target class is in the same package as the active screen; for example, package
    // com.example.app and "Screen2" give com.example.app.Screen2.
    intent.setClassName(form, form.getClass().getPackage().getName() + "." + formName);
    // Text is sent JSON-quoted, so hello arrives with its quotes, and any other value as
    // String.valueOf gives it, so 5 arrives as 5.
    intent.putExtra(START_VALUE_EXTRA, startValue instanceof CharSequence
        ? JSONObject.quote(startValue.toString()) : String.valueOf(startValue));
    try {
      form.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      form.handleException(new YailRuntimeError("找不到屏幕：" + formName, "打开屏幕"), null, null);
    }
  }

  /**
   * Closes every screen of the app.
   */
  public static void finishApplication() {
    if (activeForm != null) {
      // finishAffinity closes this screen and the screens below it in the task that share its
      // affinity.
      activeForm.finishAffinity();
    }
  }

  // Events

  @SimpleEvent
  public boolean BackPressed() {
    return EventDispatcher.dispatchEvent(this, "BackPressed");
  }

  /**
   * rotation is the display's: 0 upright, 1, 2 and 3 for each quarter turn.
   */
  @SimpleEvent
  public void ScreenOrientationChanged(int rotation) {
    EventDispatcher.dispatchEvent(this, "ScreenOrientationChanged", rotation);
  }

  // Properties

  @SimpleProperty
  public int Width() {
    // Pixels are divided by density and truncated, so 1080 px at density 3 gives 360; the result
    // is 0 before the first layout.
    return (int) (formView.getWidth() / deviceDensity());
  }

  @SimpleProperty
  public int Height() {
    return (int) (formView.getHeight() / deviceDensity());
  }

  @SimpleProperty
  public void Sizing(String sizing) {
    // The screen lays out at the device's own size.
  }

  @SimpleProperty
  public void BackgroundImage(String path) {
    // Only an external path whose permission is not held waits for
    // BackgroundImagePermissionHandler; nothing below runs in that case.
    if (MediaUtil.isExternalFile(path) && isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
      askPermission("android.permission.READ_EXTERNAL_STORAGE", new BackgroundImagePermissionHandler(this, path));
      return;
    }
    backgroundImage = path == null ? "" : path;
    // null and empty both clear the image and go back to the background colour.
    if (backgroundImage.isEmpty()) {
      backgroundDrawable = null;
      updateBackground(this, backgroundColor);
    } else {
      // The picture loads asynchronously, and FormBackgroundCallback receives it.
      MediaUtil.getBitmapDrawableAsync(this, backgroundImage, new FormBackgroundCallback(this));
    }
  }

  static void updateBackground(Form form, int color) {
    // A loaded image takes precedence over the colour.
    if (form.backgroundDrawable != null) {
      form.formView.setBackground(form.backgroundDrawable);
    } else {
      form.formView.setBackgroundColor(color);
    }
  }

  @SimpleProperty
  public void Title(String title) {
    this.title = title;
    setTitle(title);
  }

  @SimpleProperty
  public String Title() {
    return title;
  }

  @SimpleProperty
  public void TitleVisible(boolean visible) {
    titleVisible = visible;
    updateTitleBar();
  }

  @SimpleProperty
  public boolean TitleVisible() {
    return titleVisible;
  }

  @SimpleProperty
  public void ActionBar(boolean enabled) {
    // The argument is not read: the bar is shown or hidden by TitleVisible alone, and nothing
    // happens when the theme has no action bar.
    updateTitleBar();
  }

  private void updateTitleBar() {
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      if (titleVisible) {
        actionBar.show();
      } else {
        actionBar.hide();
      }
    }
  }

  @SimpleProperty
  public void ShowStatusBar(boolean show) {
    // Showing the status bar means leaving full screen, so the value is negated.
    setFullScreen(!show);
  }

  /**
   * 1 left, 2 right, 3 center.
   */
  @SimpleProperty
  public void AlignHorizontal(int alignment) {
    alignHorizontal = alignment;
    updateGravity();
  }

  /**
   * 1 top, 2 center, 3 bottom.
   */
  @SimpleProperty
  public void AlignVertical(int alignment) {
    alignVertical = alignment;
    updateGravity();
  }

  private void updateGravity() {
    // Any value other than those listed falls back to LEFT or TOP; for example, 3 and 2 give
    // CENTER_HORIZONTAL | CENTER_VERTICAL.
    int horizontal = alignHorizontal == 3 ? Gravity.CENTER_HORIZONTAL : alignHorizontal == 2 ? Gravity.RIGHT : Gravity.LEFT;
    int vertical = alignVertical == 2 ? Gravity.CENTER_VERTICAL : alignVertical == 3 ? Gravity.BOTTOM : Gravity.TOP;
    formView.setGravity(horizontal | vertical);
  }

  // AppName, Icon and PackageName name the app when it is built; at run time they change nothing.

  @SimpleProperty
  public void AppName(String name) {
  }

  @SimpleProperty
  public void Icon(String name) {
  }

  @SimpleProperty
  public void PackageName(String name) {
  }

  /**
   * The owner that an AnimatedClickListener names; the listener uses no member of it.
   */
  static class AnimationHelper {
  }

  /**
   * A shade over the screen; animatedValue runs from 0 (darkest) to 1 (gone).
   */
  static class AnimatedOverlay extends View {
    float animatedValue = 1f;

    AnimatedOverlay(Context context) {
      super(context);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
      // Alpha is 0x40 scaled by the darkness: 0 gives 64 out of 255, 0.5 gives 32, and 1 leaves
      // the overlay clear.
      canvas.drawColor(Color.argb((int) (0x40 * (1 - animatedValue)), 0, 0, 0));
    }
  }
}
