/*
 * Checks WebViewer's page events, script results, certificate handling and links to other apps. It
 * takes the WebViewClient the viewer installed from the Robolectric shadow and calls its callbacks
 * directly. setUp makes a fresh screen and viewer for each test and registers BeforePageLoad,
 * PageLoaded and ErrorOccurred.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebViewer. Robolectric's web view runs no pages: the test plays the engine,
 * calling the clients that the viewer installed as a browser would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewerTest {
  /**
   * Filled by the recorder passed to EvaluateJavaScript, one "result [value]" entry per callback.
   */
  private final List<String> calls = new ArrayList<>();
  private RecordingForm form;
  private WebViewer viewer;
  private WebView view;

  @Before
  public void setUp() {
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    viewer = new WebViewer(form);
    form.handle(viewer, "WebViewer1", "BeforePageLoad", "PageLoaded", "ErrorOccurred");
    view = (WebView) viewer.getView();
  }

  private ShadowWebView engine() {
    return shadowOf(view);
  }

  /** Loads a page, runs a script whose JSON result comes back, then fails to load a page. */
  @Test
  public void theX5EngineLoadsAPageRunsAScriptAndReportsErrors() {
    // The client is already in place right after the viewer is constructed.
    WebViewClient client = engine().getWebViewClient();
    viewer.GoToUrl("http://example.com/");
    assertEquals("http://example.com/", engine().getLastLoadedUrl());
    // onPageStarted leads to BeforePageLoad and onPageFinished to PageLoaded, each carrying the
    // URL.
    client.onPageStarted(view, "http://example.com/", null);
    client.onPageFinished(view, "http://example.com/");
    viewer.EvaluateJavaScript("document.title", LoopbackSupport.recorder(calls, "result"));
    assertEquals("document.title", engine().getLastEvaluatedJavascript());
    // The script result comes back JSON-encoded; the viewer decodes "\"标题\"" to 标题 before passing
    // it on.
    engine().getLastEvaluatedJavascriptCallback().onReceiveValue("\"标题\"");
    client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "http://nowhere.example/");
    // Idling runs any event work queued on the main thread before the list is compared.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("WebViewer1.BeforePageLoad [http://example.com/]",
        "WebViewer1.PageLoaded [http://example.com/]",
        "WebViewer1.ErrorOccurred [-2, net::ERR_NAME_NOT_RESOLVED, http://nowhere.example/]"), form.events);
    assertEquals(Arrays.asList("result [标题]"), calls);
  }

  @Test
  public void aBadCertificateIsCancelled() {
    // A one-element array lets the anonymous handler record the cancel call.
    boolean[] cancelled = new boolean[1];
    SslErrorHandler handler = new SslErrorHandler() {
      @Override
      public void cancel() {
        cancelled[0] = true;
      }
    };
    // An untrusted certificate for the page must lead the viewer to call cancel and report
    // ErrorOccurred with code 2501.
    engine().getWebViewClient().onReceivedSslError(view, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://bad.example/"));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(cancelled[0]);
    assertTrue(form.events.get(0), form.events.get(0).startsWith("WebViewer1.ErrorOccurred [2501, 网页的安全证书有误"));
  }

  @Test
  public void aLinkToAnotherAppIsOfferedAndOpenedThere() {
    // Returning true means the viewer takes over the weixin: link instead of loading it, and shows
    // a dialog whose message is the link.
    assertTrue(engine().getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/chat"));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("weixin://dl/chat", shadowOf(dialog).getMessage().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Confirming the dialog starts an ACTION_VIEW activity for the same URI.
    Intent started = shadowOf(form).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("weixin://dl/chat", started.getDataString());
  }
}
