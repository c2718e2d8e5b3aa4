/*
 * Starts a mosquitto broker process on a free loopback port before each test, connects an
 * MqttClient on a RecordingForm to it, and checks the events the form records in order.
 * await(form, n) waits until n events have been recorded, so each call waits for the event of the
 * step before it. tearDown deletes the client before it kills the broker process and waits for it
 * to exit.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.DeviceTestSupport.await;
import static com.google.appinventor.components.runtime.DeviceTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs against Debian's mosquitto, started here on a free loopback port and stopped at the end. */
@RunWith(RobolectricTestRunner.class)
public class MqttClientTest {
  private Process broker;
  private RecordingForm form;
  private MqttClient client;

  /**
   * Binding port 0 lets the system pick a free port. The socket closes on return, so the number is
   * free again for the broker or for a connection meant to be refused.
   */
  static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  @Before
  public void setUp() throws Exception {
    int port = freePort();
    File config = File.createTempFile("mosquitto", ".conf");
    Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes());
    broker = new ProcessBuilder(new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto",
        "-c", config.getAbsolutePath()).redirectOutput(ProcessBuilder.Redirect.DISCARD)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    // Polls up to 100 times at 50 ms, about five seconds, until the broker accepts a TCP
    // connection. If it never does, the loop ends without error and the test fails at a later
    // step.
    for (int i = 0; i < 100; i++) {
      try (Socket socket = new Socket("127.0.0.1", port)) {
        break;
      } catch (Exception e) {
        Thread.sleep(50);
      }
    }
    form = start(RecordingForm.class);
    client = new MqttClient(form);
    client.ClientId("mqtt-test-" + port);
    client.ServerUri("tcp://127.0.0.1:" + port);
    client.WaitTimeout(5);
    // Registers these seven events under the name "mqtt", so the form records them as "mqtt.Event
    // [args]".
    form.handle(client, "mqtt", "Connected", "ConnectionLost", "Subscribed", "Unsubscribed", "MessageSent",
        "MessageReceived", "OnError");
  }

  @After
  public void tearDown() throws Exception {
    client.onDelete();
    broker.destroy();
    broker.waitFor();
  }

  @Test
  public void connectsSubscribesReceivesUnsubscribesAndDisconnects() throws Exception {
    client.Connect();
    await(form, 1);
    client.Subscribe("bus/42", 1);
    await(form, 2);
    // Publishing with QoS 1 to the subscribed topic raises both MessageSent and MessageReceived,
    // hence the wait for four events. Their relative order can vary, so the assertion below swaps
    // them into one order before comparing.
    client.Publish("bus/42", "到站了", false, 1);
    await(form, 4);
    client.Unsubscribe("bus/42");
    await(form, 5);
    // No await follows Disconnect, yet the expected list ends with "mqtt.ConnectionLost []" as its
    // sixth event.
    client.Disconnect();
    assertFalse(client.IsConnected());
    assertEquals("[mqtt.Connected [], mqtt.Subscribed [bus/42, 1], mqtt.MessageSent [bus/42, 到站了], "
        + "mqtt.MessageReceived [bus/42, 到站了], mqtt.Unsubscribed [bus/42], mqtt.ConnectionLost []]",
        form.events.toString().replace("mqtt.MessageReceived [bus/42, 到站了], mqtt.MessageSent [bus/42, 到站了]",
            "mqtt.MessageSent [bus/42, 到站了], mqtt.MessageReceived [bus/42, 到站了]"));
  }

  @Test
  public void refusedConnectionReachesOnError() throws Exception {
    // A fresh free port has no listener, so the connect is refused and the first event's args hold
    // the method name "connect" and code -4.
    client.ServerUri("tcp://127.0.0.1:" + freePort());
    client.Connect();
    await(form, 1);
    assertEquals("connect", form.eventArgs.get(0)[0]);
    assertEquals(-4, form.eventArgs.get(0)[1]);
  }

  @Test
  public void lostBrokerRaisesConnectionLostAndPublishingStops() throws Exception {
    client.Connect();
    await(form, 1);
    // Killing the broker during the session makes the client raise ConnectionLost, whose args
    // carry a cause, so only its prefix is compared. The Publish after that raises OnError with
    // code -1 instead of sending.
    broker.destroy();
    await(form, 2);
    client.Publish("bus/42", "x", false, 0);
    await(form, 3);
    assertEquals("mqtt.ConnectionLost [", form.events.get(1).substring(0, 21));
    assertEquals("mqtt.OnError [Publish, -1, 未连接]", form.events.get(2));
  }
}
