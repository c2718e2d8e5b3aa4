/*
 * Exercises LeanStorage's save, query, update and delete against a LeanStorageServer on a free
 * local port. The JVM's http proxy is pointed at that port, so LeanStorage's requests land there.
 * Each call gets two recorder procedures, one labelled error and one for success, and both append
 * "label [args]" to the shared calls list. next() waits for the entry after those already read, so
 * results are read in the order the calls were made. The server also exposes the objects it stores
 * for each class, so the tests can check the final state directly.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.LoopbackSupport.recorder;
import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.appinventor.components.runtime.util.YailList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import leanstorage.LeanStorageServer;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * LeanStorage against its replacement server, reached through the JVM's http proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LeanStorageTest {
  /**
   * Recorders append on whatever thread calls them, while next reads on the test thread. A
   * copy-on-write list lets the appends and reads interleave without locking.
   */
  private final List<String> calls = new CopyOnWriteArrayList<>();
  private LeanStorageServer server;
  private LeanStorage storage;

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the server pick a free port. The id and key must match those given to storage
    // below, or the server refuses the request, as the second test shows.
    server = new LeanStorageServer(0, "app-id", "app-key");
    LoopbackSupport.useProxy(server.port());
    RecordingForm form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    storage = new LeanStorage(form);
    storage.AppId("app-id");
    storage.AppKey("app-key");
    // Objects go into class Stop, which is the name later passed to server.objects.
    storage.ClassName("Stop");
  }

  @After
  public void tearDown() {
    server.stop();
    // Clearing the proxy keeps later tests in the same JVM from sending http requests to a stopped
    // server.
    LoopbackSupport.clearProxy();
  }

  private String next() throws InterruptedException {
    // count is the one-based position of the next unread entry. For example, with 2 calls already
    // recorded, next waits for a third and returns calls.get(2).
    int count = calls.size() + 1;
    waitFor(() -> calls.size() >= count);
    return calls.get(count - 1);
  }

  @Test
  public void storesQueriesCountsUpdatesAndDeletes() throws Exception {
    storage.SaveObjects(YailList.makeList(new Object[] {"{\"name\":\"人民广场\",\"line\":1}",
        "{\"name\":\"徐家汇\",\"line\":1}", "{\"name\":\"静安寺\",\"line\":2}"}),
        recorder(calls, "error"), recorder(calls, "saved"));
    // The saved procedure receives the number of objects stored, here 3.
    assertEquals("saved [3]", next());

    storage.Query("{\"line\":1}", recorder(calls, "error"), recorder(calls, "found"));
    String found = next();
    assertTrue(found, found.startsWith("found [2, [{"));
    // The count is printed first, so the first ", " follows it. Cutting there and dropping the
    // final bracket turns "found [2, [{...}]]" into "[{...}]", which parses as JSON.
    JSONArray results = new JSONArray(found.substring(found.indexOf(", ") + 2, found.length() - 1));
    assertEquals("人民广场", results.getJSONObject(0).getString("name"));

    storage.Update("{\"line\":1}", "{\"line\":10}", recorder(calls, "error"), recorder(calls, "updated"));
    assertEquals("updated [2]", next());
    storage.Delete("{\"line\":2}", recorder(calls, "error"), recorder(calls, "deleted"));
    assertEquals("deleted [1]", next());

    // An empty query string matches every remaining object.
    storage.Query("", recorder(calls, "error"), recorder(calls, "all"));
    assertTrue(next().startsWith("all [2, "));
    assertEquals(2, server.objects("Stop").size());
    assertTrue(server.objects("Stop").get(1), server.objects("Stop").get(1).contains("\"line\":10"));
  }

  @Test
  public void serviceErrorsAndBadUpdatesReachTheErrorProcedure() throws Exception {
    // A wrong key makes the server answer 401, and the error procedure receives the server's JSON
    // body as is.
    storage.AppKey("wrong");
    storage.Query("", recorder(calls, "error"), recorder(calls, "found"));
    assertEquals("error [{\"code\":401,\"error\":\"Unauthorized.\"}]", next());

    storage.AppKey("app-key");
    storage.SaveObjects(YailList.makeList(new Object[] {"{\"name\":\"A\"}"}), recorder(calls, "error"), recorder(calls, "saved"));
    assertEquals("saved [1]", next());
    storage.Update("", "not json", recorder(calls, "error"), recorder(calls, "updated"));
    // The error argument for the bad update value starts with the results of the empty condition,
    // which include the object saved just before.
    assertTrue(calls.toString(), next().startsWith("error [{\"results\":[{\"name\":\"A\""));
  }
}
