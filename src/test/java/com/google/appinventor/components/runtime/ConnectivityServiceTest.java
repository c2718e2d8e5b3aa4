/*
 * Binds a client to ConnectivityService under Robolectric and checks a full session: connecting,
 * messages both ways, a remote method call, a notification, a close request and disconnecting.
 * Robolectric is told to return the service's own binder for any bind to this intent, so connect
 * reaches the real service instance. Results arrive through callbacks into thread-safe lists, and
 * waitFor polls those lists while the main looper runs.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A client binds to the connectivity service, which runs a server for it, trades messages with it
 * both ways and unbinds.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityServiceTest {
  /** The server that the service makes for the client. */
  public static class EchoServer implements ConnectivityService.Server {
    /**
     * The test server holds nothing, so stopping it has nothing to release.
     */
    @Override
    public void stop() {
    }
  }

  /**
   * Receives either the failure message or the Client from connect. Callbacks write to it while
   * waitFor reads it, hence the copy-on-write list.
   */
  private final List<Object> told = new CopyOnWriteArrayList<>();
  /**
   * Holds the what code of each message the service sends back to the client's listener.
   */
  private final List<Integer> messages = new CopyOnWriteArrayList<>();

  @Test
  public void aClientBindsTradesMessagesAndUnbinds() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ServiceController<ConnectivityService> service = Robolectric.buildService(ConnectivityService.class).create();
    Intent intent = new Intent(app, ConnectivityService.class);
    // Without this mapping, bindService under Robolectric would not deliver the service's binder
    // to the client.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(app, ConnectivityService.class), service.get().onBind(intent));

    ConnectivityService.connect(app, EchoServer.class, new AsyncCallbackPair<ConnectivityService.Client>() {
      @Override
      public void onFailure(String message) {
        told.add(message);
      }

      @Override
      public void onSuccess(ConnectivityService.Client client) {
        told.add(client);
      }
    }, message -> messages.add(message.what));
    waitFor(() -> !told.isEmpty());
    ConnectivityService.Client client = (ConnectivityService.Client) told.get(0);
    // clientId is waited for separately from onSuccess and is expected to become 1 for this first
    // client.
    waitFor(() -> client.clientId == 1);

    client.send(7, "你好");
    waitFor(() -> messages.contains(7));
    // Calls Integer.toHexString(255) through the client with a limit of 5000, and expects "ff"
    // back.
    assertEquals("ff", client.invoke(Integer.class, "toHexString", new Class[] {int.class}, 255, 5000));

    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    client.sendClientInfo("公交提醒", "已连接");
    // sendClientInfo is expected to post notification id 1 with the given title.
    waitFor(() -> shadowOf(notifications).getNotification(1) != null);
    assertEquals("公交提醒", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());

    // A close request is answered with its status.
    List<Integer> closed = new CopyOnWriteArrayList<>();
    // A message with what -3 carries the clientId as its object; its reply handler records arg1,
    // which is expected to be 2.
    Message close = Message.obtain(null, -3, client.clientId);
    close.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> closed.add(reply.arg1)));
    client.remote.send(close);
    waitFor(() -> !closed.isEmpty());
    assertEquals(Integer.valueOf(2), closed.get(0));

    ConnectivityService.disconnect(app, client);
    // disconnect is expected to remove notification 1, clear client.remote and unbind exactly one
    // connection.
    waitFor(() -> shadowOf(notifications).getNotification(1) == null);
    assertNull(client.remote);
    assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    // Destroying the service controller ends the service's lifecycle after the client has gone.
    service.destroy();
  }
}
