/*
 * Lets the tests serve HTTP on loopback and route the app's plain http traffic there through the
 * JVM proxy properties. It also gives them procedures whose calls are kept as readable strings,
 * and a bounded wait that keeps the Robolectric main looper running so callbacks posted to it can
 * fire. LeanStorageTest shows the usual order: start a server and set the proxy, then call a
 * component with recorder procedures. It then waits for the call list to grow and clears the proxy
 * afterwards.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import gnu.mapping.ProcedureN;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A server on loopback, procedures that record their calls, and waiting while the main looper runs. */
public final class LoopbackSupport {
  private LoopbackSupport() {
  }

  static HttpServer serve(HttpHandler handler) throws IOException {
    // Port 0 takes any free port, and a backlog of 0 uses the system default.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // The root context catches every request path.
    server.createContext("/", handler);
    server.start();
    return server;
  }

  static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    // The length sent is the UTF-8 byte count, not the character count, so non-ASCII bodies go out
    // in full.
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** Requests for http:// URLs of other hosts go to the server on this port. */
  public static void useProxy(int port) {
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(port));
  }

  public static void clearProxy() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** A procedure that adds "label [args]" to calls. */
  static YailProcedure recorder(List<String> calls, String label) {
    return YailProcedure.create(new ProcedureN() {
      @Override
      public Object applyN(Object[] args) {
        // YailList arguments are shown as plain Java lists, so entries read like "found [2,
        // [{...}]]". Cloning first leaves the caller's argument array unchanged.
        Object[] shown = args.clone();
        for (int i = 0; i < shown.length; i++) {
          if (shown[i] instanceof YailList) {
            shown[i] = Arrays.asList(((YailList) shown[i]).toArray());
          }
        }
        calls.add(label + " " + Arrays.toString(shown));
        return null;
      }
    });
  }

  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // The loop runs at most 500 rounds of about 10 ms, roughly five seconds. Each round runs
    // queued main-looper work, so results posted back to the main thread can arrive.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // A last idle and check after the loop lets a condition that became true during the final
    // sleep still pass.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", condition.getAsBoolean());
  }
}
