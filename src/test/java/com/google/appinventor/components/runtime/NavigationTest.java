/*
 * Points the JVM's http proxy properties at a local RoutingServer so that Navigation's requests
 * reach it, then checks both the URL each request sent and the answer passed to the callback
 * procedure. The callback runs off the test thread, so answers is a CopyOnWriteArrayList and
 * waitFor polls its size. Refused requests go to Screen1.ErrorOccurred, which setUp registers on
 * the form itself.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import gnu.mapping.ProcedureN;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import routing.RoutingServer;

/** Job 7: Navigation asks the routing stand-in (the JVM's http proxy) for a route and delivers it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
  private final List<Object> answers = new CopyOnWriteArrayList<>();
  private RoutingServer server;
  private RecordingForm form;
  private Navigation navigation;
  /**
   * The callback turns its first argument from nested YailLists into Java lists, so the assertions
   * can compare plain toString output.
   */
  private final YailProcedure callback = YailProcedure.create(new ProcedureN() {
    @Override
    public Object applyN(Object[] args) {
      answers.add(plain(args[0]));
      return null;
    }
  });

  @Before
  public void setUp() throws Exception {
    server = new RoutingServer(0);
    // With these properties set, plain-HTTP URL connections in this JVM go through the server,
    // which records the full absolute URL of each request. tearDown clears them so later tests
    // connect directly.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.port()));
    form = MapTestSupport.form();
    navigation = new Navigation(form);
    form.handle(form, "Screen1", "ErrorOccurred");
  }

  @After
  public void tearDown() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    server.stop();
  }

  /** YAIL lists as Java lists. */
  private static Object plain(Object value) {
    if (!(value instanceof YailList)) {
      return value;
    }
    List<Object> items = new ArrayList<>();
    for (Object item : ((YailList) value).toArray()) {
      items.add(plain(item));
    }
    return items;
  }

  private static YailList list(Object... items) {
    return YailList.makeList(items);
  }

  @Test
  public void routeComesFromTheService() throws Exception {
    navigation.ApiKey("key1");
    navigation.RequestDirections(31.2, 121.5, 31.21, 121.5, callback);
    waitFor(() -> answers.size() == 1);
    // Coordinates go in as latitude then longitude, but the URL puts longitude first: 31.2, 121.5
    // becomes origin=121.5,31.2.
    assertEquals("http://restapi.amap.com/v3/direction/walking?origin=121.5,31.2&destination=121.5,31.21&key=key1",
        server.requests().get(0));
    assertEquals("[1112.0, 927.0, [[31.2, 121.5], [31.21, 121.5]], [向北步行1112米]]", answers.get(0).toString());

    // A first argument of 0 gives a driving request. Of the three points the first is the origin,
    // the last the destination, and the middle one becomes waypoints=121.51,31.2. The answer
    // starts with the given name.
    navigation.RequestRoute(0, "回家", list(list(31.2, 121.5), list(31.2, 121.51), list(31.21, 121.51)), callback);
    waitFor(() -> answers.size() == 2);
    assertEquals("http://restapi.amap.com/v3/direction/driving?origin=121.5,31.2&destination=121.51,31.21"
        + "&waypoints=121.51,31.2&key=key1", server.requests().get(1));
    assertEquals("[回家, 2063.0, 206.0, [[31.2, 121.5], [31.2, 121.51], [31.2, 121.51], [31.21, 121.51]], "
        + "[向东行驶951米, 向北行驶1112米]]", answers.get(1).toString());
  }

  @Test
  public void refusalsReachErrorOccurred() throws Exception {
    navigation.RequestDirections(31.2, 121.5, 31.21, 121.5, callback);
    // No ApiKey is set, so the directions request is refused with the server's INVALID_USER_KEY
    // text, and method 5 is rejected. Both arrive as ErrorOccurred with code 3414, the
    // RequestRoute error first, and neither callback runs.
    navigation.RequestRoute(5, "x", list(list(31.2, 121.5), list(31.21, 121.5)), callback);
    waitFor(() -> form.events.size() == 2);
    assertEquals("[Screen1.ErrorOccurred [Navigation, RequestRoute, 3414, 导航请求失败：method 5], "
        + "Screen1.ErrorOccurred [Navigation, RequestDirections, 3414, 导航请求失败：INVALID_USER_KEY]]",
        form.events.toString().replaceAll("com\\S*Navigation@\\w+", "Navigation"));
    assertEquals(0, answers.size());
  }
}
