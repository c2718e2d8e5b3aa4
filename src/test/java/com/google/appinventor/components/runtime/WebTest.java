/*
 * Exercises the Web component's GET, POST, DELETE, PUT, response saving, timeout, multipart upload
 * and error reporting against a loopback HttpServer. The server records each request's method,
 * path, Content-Type and body in received and answers with "METHOD body" as UTF-8 text. It answers
 * 404 for /missing and answers /slow only after 1.5 s. Requests finish on other threads, so the
 * tests wait through next or waitFor before asserting. next(n) returns the n-th event's arguments,
 * so calls are checked in the order they were made.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.LoopbackSupport.reply;
import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.appinventor.components.runtime.util.YailList;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Web component against a server on loopback that answers "METHOD body" as text.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
  /**
   * Filled from the server's handler thread and read from the test thread.
   */
  private final List<String> received = new CopyOnWriteArrayList<>();
  private HttpServer server;
  private String base;
  private RecordingForm form;
  private Web web;

  @Before
  public void setUp() throws Exception {
    server = LoopbackSupport.serve(exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String path = exchange.getRequestURI().getPath();
      received.add(exchange.getRequestMethod() + " " + path + " "
          + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
      if (path.equals("/slow")) {
        try {
          Thread.sleep(1500);
        } catch (InterruptedException e) {
          // If the sleep is interrupted, the handler returns without replying.
          return;
        }
      }
      reply(exchange, path.equals("/missing") ? 404 : 200, "text/plain; charset=utf-8",
          exchange.getRequestMethod() + " " + body);
    });
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    web = new Web(form);
    form.handle(web, "Web1", "GotText", "GotFile", "TimedOut", "OnError");
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  /**
   * Polls until at least count events have arrived and returns the arguments of the count-th one,
   * counting from 1, so next(3) returns eventArgs.get(2).
   */
  private Object[] next(int count) throws InterruptedException {
    waitFor(() -> form.eventArgs.size() >= count);
    return form.eventArgs.get(count - 1);
  }

  /**
   * Writes the text as UTF-8 into the app's files directory, for use in uploads.
   */
  private File file(String name, String text) throws Exception {
    File file = new File(form.getFilesDir(), name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /**
   * Turns an even-length argument list into a list of two-item lists, so pairs("a","1","b","2")
   * gives ((a 1) (b 2)). An odd trailing value is dropped by the integer division.
   */
  private static YailList pairs(String... namesAndValues) {
    Object[] pairs = new Object[namesAndValues.length / 2];
    for (int i = 0; i < pairs.length; i++) {
      pairs[i] = YailList.makeList(new Object[] {namesAndValues[2 * i], namesAndValues[2 * i + 1]});
    }
    return YailList.makeList(pairs);
  }

  @Test
  public void getPostDeletePutAndDownloadReachTheServerAndTheirEvents() throws Exception {
    web.Url(base + "/text");
    web.Get();
    // GotText carries the URL, status, content type and text. The GET body is empty, so the text
    // is "GET " with a trailing space.
    assertEquals(Arrays.asList(base + "/text", 200, "text/plain; charset=utf-8", "GET "), Arrays.asList(next(1)));
    web.PostText("你好");
    assertEquals("POST 你好", next(2)[3]);
    web.Url(base + "/missing");
    web.Delete();
    // A 404 still arrives as GotText with status 404, not as OnError.
    assertEquals(Arrays.asList(base + "/missing", 404, "text/plain; charset=utf-8", "DELETE "), Arrays.asList(next(3)));
    web.PutFile(file("up.txt", "PUT-DATA").getPath());
    assertEquals("PUT PUT-DATA", next(4)[3]);

    web.SaveResponse(true);
    // With SaveResponse on, the response is written under the files directory at this relative
    // name, and GotFile gives that path as its fourth argument.
    web.ResponseFileName("saved/answer.txt");
    web.Url(base + "/text");
    web.Get();
    Object[] gotFile = next(5);
    assertEquals(Arrays.asList(base + "/text", 200), Arrays.asList(gotFile).subList(0, 2));
    assertEquals(new File(form.getFilesDir(), "saved/answer.txt").getPath(), gotFile[3]);
    assertEquals("GET ", new String(Files.readAllBytes(new File((String) gotFile[3]).toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void aSlowAnswerTimesOutAndABadUrlIsReported() throws Exception {
    web.Url(base + "/slow");
    // 300 ms is well under the server's 1.5 s sleep on /slow.
    web.Timeout(300);
    web.Get();
    // Only the arrival of both TimedOut and OnError is checked, not their order.
    waitFor(() -> form.events.size() >= 2);
    assertTrue(form.events.toString(), form.events.contains("Web1.TimedOut [" + base + "/slow]"));
    assertTrue(form.events.toString(), form.events.contains("Web1.OnError [Get, 1117, 请求超时：" + base + "/slow]"));

    web.Url("no-scheme/page");
    web.Get();
    // Checked right after Get without waiting, so an invalid URL is reported at once, with error
    // 1109.
    assertEquals("Web1.OnError [Get, 1109, 网址无效：no-scheme/page]", form.events.get(2));
  }

  @Test
  public void multipartUploadSendsItsFieldsAndFile() throws Exception {
    web.Url(base + "/upload");
    web.PostMultipart(pairs("name", "张三"), pairs("photo", file("up.txt", "FILE-BYTES").getPath()));
    // Only the first five characters of the echoed text are compared, since the rest of the body
    // contains the boundary.
    assertEquals("POST ", ((String) next(1)[3]).substring(0, 5));
    String request = received.get(0);
    // The boundary begins with dashes. Each part uses CRLF line ends, and the file part names the
    // file by its base name up.txt, with type text/plain.
    assertTrue(request, request.startsWith("POST /upload multipart/form-data; boundary=--------"));
    assertTrue(request, request.contains("Content-Disposition: form-data; name=\"name\"\r\n\r\n张三\r\n"));
    assertTrue(request, request.contains("name=\"photo\"; filename=\"up.txt\"\r\nContent-Type: text/plain\r\n"
        + "Content-Transfer-Encoding: binary\r\n\r\nFILE-BYTES\r\n"));
  }

  @Test
  public void badMultipartListsAndMissingFilesReachTheErrorPath() throws Exception {
    web.Url(base + "/upload");
    web.PostMultipart(YailList.makeList(new Object[] {"not a pair"}), YailList.makeEmptyList());
    // A field that is not a two-item list is reported as OnError 1113, with the method name as the
    // first argument.
    assertEquals(Arrays.asList("PostMultipart", 1113, "formFields 的每一项须是名称和值两项的列表"), Arrays.asList(next(1)));
    web.PostFile("/no/such/file.txt");
    Object[] error = next(2);
    // A missing file gives error 1104, with a message that names the path.
    assertEquals(Arrays.asList("PostFile", 1104), Arrays.asList(error[0], error[1]));
    assertTrue((String) error[2], ((String) error[2]).contains("/no/such/file.txt"));
  }
}
