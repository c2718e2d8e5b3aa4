/*
 * Exercises the speech recognition, text-to-speech, wake-up and AIP HTTP components on a
 * Robolectric screen, and checks which events each one reports to a RecordingForm and in what
 * order. Every test first registers the event names to record with form.handle. It then calls a
 * component method and uses await to wait until the expected number of events has been recorded.
 * Finally it compares all recorded events as one string. The shared form is built per test
 * instance with the microphone, phone-state and storage permissions already granted, so no
 * permission prompt interrupts these flows.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.DeviceTestSupport.await;
import static com.google.appinventor.components.runtime.DeviceTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.baidu.speech.EventManager;
import com.google.appinventor.components.runtime.util.YailList;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaiduSpeechTest {
  /**
   * start grants the listed permissions before it builds the activity. JUnit creates a new
   * instance for each test, so every test gets its own form and event list.
   */
  private final RecordingForm form = start(RecordingForm.class, "android.permission.RECORD_AUDIO",
      "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");

  @Test
  public void asrRecognisesTheInputFileThenRecordsUntilStopped() throws Exception {
    BaiduASR asr = new BaiduASR(form);
    // Only the named events are recorded, each prefixed with "asr", which is why the expected
    // string holds only these kinds.
    form.handle(asr, "asr", "BeforeGettingText", "GettingText", "GotFinalText", "AfterGettingText", "Recording");
    File input = File.createTempFile("speech", ".txt");
    Files.write(input.toPath(), "你好，人民广场。".getBytes(StandardCharsets.UTF_8));
    // With an input file set, Start recognises the file's text instead of listening, and this pass
    // is expected to give four events: before, partial, final and after.
    asr.InputFileName(input.getAbsolutePath());
    asr.Start();
    await(form, 4);
    // Clearing the input file makes Start record live; the next wait is for two more events,
    // BeforeGettingText and Recording, six in total.
    asr.InputFileName(null);
    asr.Start();
    await(form, 6);
    assertTrue(asr.Recording());
    // Stop adds the closing AfterGettingText as the seventh event, after which Recording reads
    // false.
    asr.Stop();
    await(form, 7);
    assertFalse(asr.Recording());
    // PidMod 1536 (the default) takes the punctuation out.
    assertEquals("[asr.BeforeGettingText [], asr.GettingText [你好人民广场], asr.GotFinalText [你好人民广场], "
        + "asr.AfterGettingText [], asr.BeforeGettingText [], asr.Recording [0, 0], asr.AfterGettingText []]",
        form.events.toString());
  }

  @Test
  public void ttsSpeaksAndSpeaksToFile() throws Exception {
    BaiduTTS tts = new BaiduTTS(form);
    form.handle(tts, "tts", "BeforeFileSave", "AfterFileSaved", "BeforeSpeaking", "Speaking", "AfterSpeaking", "OnError");
    // Speak alone is expected to give five events: the file-save pair, then BeforeSpeaking,
    // Speaking with argument 2, and AfterSpeaking.
    tts.Speak("你好");
    await(form, 5);
    // No SpeachFilePath is set yet, so this call is expected to report OnError for SpeakToFile
    // with code -1 rather than save anything.
    tts.SpeakToFile("公交", false);
    await(form, 6);
    File file = File.createTempFile("speech", ".pcm");
    tts.SpeachFilePath(file.getAbsolutePath());
    // With a path set, each SpeakToFile adds a BeforeFileSave/AfterFileSaved pair, so the waits
    // move from 6 to 8 and then to 10.
    tts.SpeakToFile("公交", false);
    await(form, 8);
    tts.SpeakToFile("站", true);
    await(form, 10);
    // 3 * 320 matches 320 bytes for each of the three characters spoken into the file, 公交 then 站,
    // so the call with true adds to what the call with false wrote.
    assertEquals(3 * 320, file.length());
    assertEquals("[tts.BeforeFileSave [], tts.AfterFileSaved [], tts.BeforeSpeaking [], tts.Speaking [2], "
        + "tts.AfterSpeaking [], tts.OnError [SpeakToFile, -1, 必须先设置语音保存文件路径], tts.BeforeFileSave [], "
        + "tts.AfterFileSaved [], tts.BeforeFileSave [], tts.AfterFileSaved []]", form.events.toString());
  }

  @Test
  public void wakeUpReportsTheWordAndErrors() throws Exception {
    BaiduWP wp = new BaiduWP(form);
    form.handle(wp, "wp", "WakeUp", "OnError");
    // Set in the designer, the wake-up starts once the screen has initialized its components.
    wp.EnableWakeUp(true);
    wp.onInitialize();
    await(form, 0);
    // The engine sits in a static field and is read by reflection, so the test can deliver engine
    // callbacks directly as JSON strings.
    EventManager engine = ReflectionHelpers.getStaticField(BaiduWP.class, "eventManager");
    // A wp.data with errorCode 0 becomes WakeUp carrying the word, and a wp.error becomes OnError
    // carrying sub_error and desc.
    engine.deliver("wp.data", "{\"errorCode\":0,\"word\":\"小度小度\"}");
    engine.deliver("wp.error", "{\"sub_error\":3101,\"desc\":\"录音设备不可用\"}");
    await(form, 2);
    assertEquals("[wp.WakeUp [小度小度], wp.OnError [WAKEUP_ERROR, 3101, 录音设备不可用]]", form.events.toString());

    // Outside debug mode a stopped app stops listening and listens again when it resumes; a
    // destroy after a stop takes nothing more from the shared count.
    int count = ReflectionHelpers.getStaticField(BaiduWP.class, "wakeUpCount");
    wp.onStop();
    engine.deliver("wp.data", "{\"errorCode\":0,\"word\":\"停止时\"}");
    // Idling the main looper flushes anything the stopped component would post, so a word wrongly
    // reported while stopped would show up as the third event.
    shadowOf(Looper.getMainLooper()).idle();
    wp.onResume();
    engine.deliver("wp.data", "{\"errorCode\":0,\"word\":\"小度小度\"}");
    await(form, 3);
    assertEquals("wp.WakeUp [小度小度]", form.events.get(2));
    wp.onStop();
    wp.onDestroy();
    // wakeUpCount is a static counter. The net change of -1 spans two stops, one resume and one
    // destroy.
    assertEquals(count - 1, (int) ReflectionHelpers.getStaticField(BaiduWP.class, "wakeUpCount"));
  }

  @Test
  public void aipGetCallsBackWithCodeTypeAndContent() throws Exception {
    // The loopback server echoes the raw query string back as JSON, so the assertion sees exactly
    // how Get encoded the parameters.
    HttpServer server = LoopbackSupport.serve(exchange -> LoopbackSupport.reply(exchange, 200, "application/json",
        "{\"query\":\"" + exchange.getRequestURI().getRawQuery() + "\"}"));
    try {
      List<String> calls = new ArrayList<>();
      // Parameters are a list of [name, value] pairs; the space in "a b" is expected to arrive
      // form-encoded as a+b.
      new BaiduAIP(form).Get("http://127.0.0.1:" + server.getAddress().getPort() + "/ocr",
          YailList.makeList(new Object[] {YailList.makeList(new Object[] {"access_token", "a b"})}),
          LoopbackSupport.recorder(calls, "Called"));
      // waitFor polls until the recorder has captured the callback, because Get returns before the
      // reply arrives.
      LoopbackSupport.waitFor(() -> !calls.isEmpty());
      assertEquals("[Called [200, application/json, {\"query\":\"access_token=a+b\"}]]", calls.toString());
    } finally {
      // Stopping with a delay of 0 in finally releases the port even when an assertion fails.
      server.stop(0);
    }
  }
}
