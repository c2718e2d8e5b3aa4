/*
 * Runs YandexTranslate against a local TranslateServer that knows the key trnsl.key and one
 * English-to-Chinese pair, with requests routed to it through LoopbackSupport.useProxy. Results
 * arrive asynchronously, so each request is followed by a waitFor on form.events. tearDown stops
 * the server and clears the proxy.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import translate.TranslateServer;

/**
 * Translation through the replacement server, reached through the JVM's http proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class YandexTranslateTest {
  private TranslateServer server;
  private RecordingForm form;
  private YandexTranslate translate;

  @Before
  public void setUp() throws Exception {
    server = new TranslateServer(0, "trnsl.key");
    server.add("zh", "Where is the bus stop?", "公交车站在哪里？");
    LoopbackSupport.useProxy(server.port());
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    translate = new YandexTranslate(form);
    form.handle(translate, "YandexTranslate1", "GotTranslation", "OnError");
  }

  @After
  public void tearDown() {
    server.stop();
    LoopbackSupport.clearProxy();
  }

  @Test
  public void translationsAndRefusalsReachGotTranslationAndNoServiceIsAnError() throws Exception {
    translate.ApiKey("trnsl.key");
    translate.RequestTranslation("en-zh", "Where is the bus stop?");
    waitFor(() -> form.events.size() == 1);
    // An unsupported direction is not an OnError: GotTranslation carries the service's code 501
    // and its message as the text.
    translate.RequestTranslation("fr", "Bonjour");
    waitFor(() -> form.events.size() == 2);
    assertEquals(Arrays.asList("YandexTranslate1.GotTranslation [200, 公交车站在哪里？]",
        "YandexTranslate1.GotTranslation [501, The specified translation direction is not supported]"), form.events);

    // With the server stopped, the next request cannot connect, and this is reported as OnError
    // 2202 instead of GotTranslation.
    server.stop();
    translate.RequestTranslation("zh", "Hello");
    waitFor(() -> form.events.size() == 3);
    assertEquals("YandexTranslate1.OnError [RequestTranslation, 2202, 无法连接翻译服务]", form.events.get(2));
  }
}
