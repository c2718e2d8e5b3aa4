/*
 * Loads GeoJSON into a Map from a loopback HttpServer and from file URLs, and checks the resulting
 * features and their styling. It then saves the map to a file and loads that file into a second
 * map. It also checks the error code and message LoadError reports for each kind of bad source.
 * The server answers /features.json with FEATURES and /missing with status 404. Any other path
 * gets a single Feature object, which is not a collection. Loads complete asynchronously, so each
 * test waits on the feature count or on the number of recorded events.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: GeoJSON features load from a URL into the map, and a bad URL or file reaches LoadError.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGeoJsonTest {
  /**
   * The collection holds three features. The point carries title, draggable, fill and anchor
   * properties, and the line carries stroke colour and width. The polygon's second ring is a
   * three-point hole. Coordinates are longitude first, as GeoJSON orders them.
   */
  private static final String FEATURES = "{\"type\":\"FeatureCollection\",\"features\":["
      + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[121.5,31.2]},"
      + "\"properties\":{\"title\":\"人民广场\",\"draggable\":true,\"fill\":\"#ff00ff00\",\"anchorHorizontal\":1}},"
      + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[121.5,31.2],[121.51,31.21]]},"
      + "\"properties\":{\"stroke\":\"#ff0000ff\",\"stroke-width\":4}},"
      + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[121.0,31.0],[121.1,31.0],"
      + "[121.1,31.1],[121.0,31.1]],[[121.04,31.04],[121.06,31.04],[121.06,31.06]]]},\"properties\":{}}]}";
  private HttpServer server;
  private String base;
  private RecordingForm form;
  private Map map;

  @Before
  public void setUp() throws Exception {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      // Every path except /features.json gets a lone Feature, so base + "/feature.json" triggers
      // the wrong-root error rather than a 404.
      String text = path.equals("/features.json") ? FEATURES : "{\"type\":\"Feature\"}";
      byte[] body = text.getBytes(StandardCharsets.UTF_8);
      // The 404 response still carries the lone Feature body.
      exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    form = MapTestSupport.form();
    map = new Map(form);
    form.handle(map, "Map1", "LoadError");
  }

  @After
  public void tearDown() {
    // A delay of 0 stops the server at once.
    server.stop(0);
  }

  private static String read(File file) {
    try {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      // A missing or unreadable file reads as empty, so waitFor keeps polling until the save has
      // written something.
      return "";
    }
  }

  @Test
  public void featuresLoadIntoTheMapAndSaveBack() throws Exception {
    map.LoadFromURL(base + "/features.json");
    waitFor(() -> map.Features().size() == 3);
    Marker marker = (Marker) map.Features().getObject(0);
    // The GeoJSON pair [121.5, 31.2] becomes latitude 31.2 and longitude 121.5.
    assertEquals(31.2, marker.Latitude(), 0);
    assertEquals(121.5, marker.Longitude(), 0);
    assertEquals("人民广场", marker.Title());
    assertTrue(marker.Draggable());
    assertEquals(0xff00ff00, marker.FillColor());
    assertEquals(1, marker.AnchorHorizontal());
    LineString line = (LineString) map.Features().getObject(1);
    assertEquals(0xff0000ff, line.StrokeColor());
    assertEquals(4, line.StrokeWidth());
    Polygon polygon = (Polygon) map.Features().getObject(2);
    // The hole ring has three points in the source and keeps all three.
    assertEquals(3, polygon.getHolePoints().get(0).size());

    File saved = new File(form.getFilesDir(), "saved.geojson");
    map.Save("saved.geojson");
    // The save can finish after Save returns. A closing brace at the end of the file shows the
    // JSON has been written out.
    waitFor(() -> read(saved).endsWith("}"));
    Map copy = new Map(form);
    copy.LoadFromURL(saved.toURI().toString());
    waitFor(() -> copy.Features().size() == 3);
    assertEquals("人民广场", ((Marker) copy.Features().getObject(0)).Title());
    // Equal areas to 1e-6 show that the polygon, hole included, survives the save and reload.
    assertEquals(polygon.Area(), ((Polygon) copy.Features().getObject(2)).Area(), 1e-6);
    // Neither load raised LoadError. If the assertion fails, its message shows the events list.
    assertEquals(form.events.toString(), 0, form.events.size());
  }

  @Test
  public void badUrlsAndFilesReachLoadError() throws Exception {
    // There are four bad sources, one for each error: text that is no URL, a root that is not a
    // FeatureCollection, an HTTP 404, and a file that does not exist.
    String[] urls = {"no url", base + "/feature.json", base + "/missing",
        new File(form.getFilesDir(), "none.json").toURI().toString()};
    for (int i = 0; i < urls.length; i++) {
      map.LoadFromURL(urls[i]);
      int count = i + 1;
      // count is copied to a final local for the lambda. Each load must raise its event before the
      // next starts, so the events line up with urls.
      waitFor(() -> form.events.size() == count);
    }
    // The expected codes are -1 for a malformed URL, -3 for a bad GeoJSON root, the HTTP status
    // for a failed response, and -2 for a missing file.
    assertEquals("Map1.LoadError [no url, -1, The URL is malformed]", form.events.get(0));
    assertEquals("Map1.LoadError [" + urls[1] + ", -3, Malformed GeoJSON response."
        + " Expected FeatureCollection as root element.]", form.events.get(1));
    assertEquals(404, form.eventArgs.get(2)[1]);
    assertEquals(-2, form.eventArgs.get(3)[1]);
    // Truncated JSON in a file that does exist also gives -3.
    Files.write(new File(form.getFilesDir(), "bad.json").toPath(), "[1, 2".getBytes(StandardCharsets.UTF_8));
    map.LoadFromURL(new File(form.getFilesDir(), "bad.json").toURI().toString());
    waitFor(() -> form.events.size() == 5);
    assertEquals(-3, form.eventArgs.get(4)[1]);
    // No load succeeded, so the map holds no features.
    assertEquals(0, map.Features().size());
  }
}
