/*
 * Wraps a web view built on the form and ties it to the blocks. The constructor wires a touch
 * listener, the script bridge named WebViewer, the view's settings through an adapter, a page
 * client that reports through ViewerCallbacks, and a chrome client. Addresses from HomeUrl and
 * GoToUrl go through loadWithStorage, which may first wait for storage permission, then to
 * PageLoader.load. That method shows a dialog for other apps' schemes, starts an intent when
 * external, or loads the address in the view. The client reads ignoreSslErrors and
 * interceptRequests through the callbacks when it needs them. The page's setWebViewString shares
 * its text with the WebViewString property and raises WebViewStringChange on the main thread.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailProcedure;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import java.net.URLConnection;
import java.util.Map;

/**
 * Shows web pages on the X5 engine; a page's script reaches the blocks through window.WebViewer
 * (getWebViewString, setWebViewString).
 */
public class WebViewer extends AndroidViewComponent {
  private static final String READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

  // Set once storage may be read, for every WebViewer.
  static boolean storageGranted;

  /**
   * The loader, both dialogs and the script bridge's runOnUiThread all go through this form.
   */
  final Form form;
  /**
   * Shared by loadWithStorage and shouldOverride, so links from the blocks and links from the page
   * pass the same dialog.
   */
  final PageLoader loader = new PageLoader();
  private final WebView webview;
  private final WebViewInterface webViewInterface;
  /**
   * The page client's only way to reach this component's events and its two flags.
   */
  private final ClientCallbacks callbacks = new ViewerCallbacks();
  // The page's file chooser, waiting for the chosen file(s).
  ValueCallback<Uri> fileCallback;
  ValueCallback<Uri[]> filesCallback;

  /**
   * An empty value means HomeUrl loads nothing.
   */
  private String homeUrl = "";
  private boolean ignoreSslErrors;
  private boolean interceptRequests;

  /**
   * The bridge is registered before HomeUrl or GoToUrl can load anything, so the first page
   * already sees window.WebViewer; the component is added to its container last, once its view is
   * fully set up.
   */
  public WebViewer(ComponentContainer container) {
    super(container);
    form = container.$form();
    webview = new WebView(form);
    webview.setOnTouchListener(new TouchFocusListener(this));
    webViewInterface = new WebViewInterface(this);
    webview.addJavascriptInterface(webViewInterface, "WebViewer");
    initSettings(new WebSettingsAdapter(this, webview.getSettings()));
    webview.setWebViewClient(new WebViewerClient(this, callbacks));
    webview.setWebChromeClient(new WebChromeClientImpl(this, this));
    container.$add(this);
  }

  @Override
  public View getView() {
    return webview;
  }

  /**
   * What the engines' clients tell the viewer and ask of it.
   */
  interface ClientCallbacks {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onError(int errorCode, String description, String failingUrl);

    /**
     * Returns the field's value at the time the client asks, so a change to IgnoreSslErrors
     * applies to the next error.
     */
    boolean ignoreSslErrors();

    boolean shouldIntercept();

    /**
     * headers are the page's own; the implementation copies each one onto the connection.
     */
    void configureConnection(URLConnection connection, Map<String, String> headers);

    /**
     * True means the viewer has taken the address itself; false lets the view load it.
     */
    boolean shouldOverride(String url);
  }

  /**
   * The settings of either engine's view.
   */
  interface SettingsSetter {
    void setJavaScriptEnabled(boolean enabled);

    void setDomStorageEnabled(boolean enabled);

    void setDatabaseEnabled(boolean enabled);

    void setDatabasePath(String path);

    void setAllowFileAccess(boolean enabled);

    void setUseWideViewPort(boolean enabled);

    void setLoadWithOverviewMode(boolean enabled);

    void setSupportZoom(boolean enabled);

    void setBuiltInZoomControls(boolean enabled);

    void setSupportMultipleWindows(boolean enabled);

    void setJavaScriptCanOpenWindowsAutomatically(boolean enabled);

    void setCacheMode(int mode);

    void setMixedContentMode(int mode);

    void setAppCacheEnabled(boolean enabled);

    void setAppCachePath(String path);

    void setAppCacheMaxSize(long size);

    void setGeolocationEnabled(boolean enabled);

    void setGeolocationDatabasePath(String path);

    void setSavePassword(boolean enabled);

    void setPluginStateOnDemand();
  }

  /**
   * The answer to a page's request for the location.
   */
  interface GeolocationPrompt {
    /**
     * From showGeolocationPrompt, retain is true only together with allow.
     */
    void onPermission(String origin, boolean allow, boolean retain);
  }

  /**
   * One directory, made by getDir with mode 0 and kept private to the app, holds the database, the
   * app cache and the geolocation data.
   */
  private void initSettings(SettingsSetter settings) {
    String dir = form.getDir("webview", 0).getAbsolutePath();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setDatabasePath(dir);
    settings.setAllowFileAccess(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setSupportMultipleWindows(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    settings.setAppCacheEnabled(true);
    settings.setAppCachePath(dir);
    // Long.MAX_VALUE places no limit on the app cache.
    settings.setAppCacheMaxSize(Long.MAX_VALUE);
    settings.setGeolocationEnabled(true);
    settings.setGeolocationDatabasePath(dir);
    settings.setSavePassword(false);
    settings.setPluginStateOnDemand();
  }

  Form getActivity() {
    return form;
  }

  /**
   * Asks the user whether the page's origin may have the location.
   */
  void showGeolocationPrompt(final String origin, final GeolocationPrompt prompt) {
    // An allow is retained, while a deny is not, so the page may ask again later; if the dialog is
    // dismissed without a button, prompt gets no answer.
    new AlertDialog.Builder(form).setTitle("位置").setMessage(origin + " 想获取你的位置")
        .setPositiveButton("允许", (dialog, which) -> prompt.onPermission(origin, true, true))
        .setNegativeButton("拒绝", (dialog, which) -> prompt.onPermission(origin, false, false))
        .show();
  }

  /**
   * An address the view shows itself; any other (another app's scheme) is offered elsewhere.
   */
  static boolean isWebAddress(String url) {
    String lower = url.toLowerCase();
    return lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")
        || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:")
        || lower.startsWith("/");
  }

  /**
   * Loads addresses into the view.
   */
  class PageLoader {
    /**
     * An address of another app's scheme, not confirmed yet, is first shown in a dialog that
     * offers to open it in another app (external) or here. A local file waits for storage access.
     */
    void load(String url, boolean external, boolean confirmed) {
      // Cancel does nothing; the other two buttons hand the url and this loader to their
      // listeners.
      if (!confirmed && !isWebAddress(url)) {
        new AlertDialog.Builder(form).setTitle("打开链接").setMessage(url)
            .setPositiveButton("用其他应用打开", new DialogOkListener(WebViewer.this, this, url))
            .setNeutralButton("在此打开", new WebViewerDialogClickListener(WebViewer.this, this, url))
            .setNegativeButton("取消", null)
            .show();
        return;
      }
      // If no app handles the address, the error is reported under GoToUrl, even when the address
      // came from HomeUrl.
      if (external) {
        try {
          form.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
          form.dispatchErrorOccurredEvent(WebViewer.this, "GoToUrl", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
        }
        return;
      }
      // This is reached by web addresses and by confirmed addresses that are not external,
      // whatever their scheme.
      loadPath(url);
    }

    void loadPath(String path) {
      webview.loadUrl(path);
    }
  }

  private void loadWithStorage(String url, String propertyName) {
    if (!storageGranted && MediaUtil.isExternalFile(url) && form.isDeniedPermission(READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION, new StoragePermissionHandler(this, url, propertyName));
      return;
    }
    loader.load(url, false, false);
  }

  /**
   * Turns the page client's notices into the component's events and answers its questions from the
   * component's fields.
   */
  private class ViewerCallbacks implements ClientCallbacks {
    @Override
    public void onPageStarted(String url) {
      BeforePageLoad(url);
    }

    @Override
    public void onPageFinished(String url) {
      PageLoaded(url);
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl) {
      ErrorOccurred(errorCode, description, failingUrl);
    }

    @Override
    public boolean ignoreSslErrors() {
      return ignoreSslErrors;
    }

    @Override
    public boolean shouldIntercept() {
      return interceptRequests;
    }

    @Override
    public void configureConnection(URLConnection connection, Map<String, String> headers) {
      for (Map.Entry<String, String> header : headers.entrySet()) {
        // setRequestProperty replaces any value already set under the same header name.
        connection.setRequestProperty(header.getKey(), header.getValue());
      }
    }

    /**
     * A link to another app's scheme is taken from the view and offered through the dialog.
     */
    @Override
    public boolean shouldOverride(String url) {
      if (isWebAddress(url)) {
        return false;
      }
      loader.load(url, false, false);
      return true;
    }
  }

  /**
   * What a page's script sees as window.WebViewer.
   */
  static class WebViewInterface {
    final WebViewer webViewer;
    /**
     * Volatile because the page writes it on the engine's thread while the blocks read it on the
     * main thread.
     */
    private volatile String webViewString = "";

    WebViewInterface(WebViewer webViewer) {
      this.webViewer = webViewer;
    }

    @JavascriptInterface
    public String getWebViewString() {
      return webViewString;
    }

    /**
     * Called by the page, on the engine's thread: the blocks hear of it on the main thread.
     */
    @JavascriptInterface
    public void setWebViewString(String text) {
      // The text is stored before the task is posted, so blocks run by the event already read the
      // new value.
      webViewString = text;
      webViewer.form.runOnUiThread(new WebViewStringChangeTask(this, text));
    }
  }

  @SimpleProperty
  public String HomeUrl() {
    return homeUrl;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void HomeUrl(String url) {
    homeUrl = url;
    // History is cleared even when url is empty, so back cannot return to pages loaded from the
    // earlier home.
    webview.clearHistory();
    if (!url.isEmpty()) {
      loadWithStorage(url, "HomeUrl");
    }
  }

  @SimpleProperty
  public boolean IgnoreSslErrors() {
    return ignoreSslErrors;
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void IgnoreSslErrors(boolean ignoreSslErrors) {
    // This only takes effect through the callbacks, when the client next asks.
    this.ignoreSslErrors = ignoreSslErrors;
  }

  @SimpleProperty
  public boolean InterceptRequests() {
    return interceptRequests;
  }

  /**
   * Whether the page's GET requests go through the app's own connections, with the page's headers.
   */
  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void InterceptRequests(boolean interceptRequests) {
    this.interceptRequests = interceptRequests;
  }

  @SimpleProperty
  public String WebViewString() {
    return webViewInterface.getWebViewString();
  }

  @SimpleProperty
  public void WebViewString(String text) {
    // This writes the field directly, so setting the text from the blocks raises no
    // WebViewStringChange; only the page's call does.
    webViewInterface.webViewString = text;
  }

  @SimpleFunction
  public void GoToUrl(String url) {
    // Same path as HomeUrl, but history is kept and homeUrl stays unchanged.
    loadWithStorage(url, "GoToUrl");
  }

  /**
   * Runs the script in the page; callback, if given, gets its result as text on the main thread.
   */
  @SimpleFunction
  public void EvaluateJavaScript(String script, YailProcedure callback) {
    webview.evaluateJavascript(script, new JsValueCallbackAdapter(this, callback));
  }

  @SimpleEvent
  public void BeforePageLoad(String url) {
    // EventDispatcher finds the blocks' handler by the event name passed here.
    EventDispatcher.dispatchEvent(this, "BeforePageLoad", url);
  }

  @SimpleEvent
  public void PageLoaded(String url) {
    EventDispatcher.dispatchEvent(this, "PageLoaded", url);
  }

  @SimpleEvent
  public void ErrorOccurred(int errorCode, String description, String failingUrl) {
    EventDispatcher.dispatchEvent(this, "ErrorOccurred", errorCode, description, failingUrl);
  }

  @SimpleEvent
  public void WebViewStringChange(String value) {
    EventDispatcher.dispatchEvent(this, "WebViewStringChange", value);
  }
}
