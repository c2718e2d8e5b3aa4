/*
 * Runs several hardware components against Robolectric shadows and loopback sockets: a phone call
 * intent, face detection on a picture, fingerprint authentication, a Bluetooth server accept, and
 * ESP smart configuration answered over UDP. Each test starts a RecordingForm with the permissions
 * it needs. Where a component has a static permission flag, the test resets that flag first, then
 * drives the component and waits for recorded events. The OneFace shadow is installed for the
 * whole class, so every face detection finds the same single face.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.DeviceTestSupport.await;
import static com.google.appinventor.components.runtime.DeviceTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.media.FaceDetector;
import com.google.appinventor.components.runtime.util.YailList;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = DeviceTest.OneFace.class)
public class DeviceTest {
  /** A face detector that finds one face: midpoint (50, 40), eyes 10 apart, confidence 0.5. */
  @Implements(FaceDetector.class)
  public static class OneFace {
    /**
     * No native detector exists under the shadow, so setting one up does nothing.
     */
    @Implementation
    protected void fft_initialize(int width, int height, int maxFaces) {
    }

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
      // Reports one face for any bitmap.
      return 1;
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
      // Fills the Face's private fields by reflection, giving the same values for every index.
      ReflectionHelpers.setField(face, "mConfidence", 0.5f);
      ReflectionHelpers.setField(face, "mMidPointX", 50f);
      ReflectionHelpers.setField(face, "mMidPointY", 40f);
      ReflectionHelpers.setField(face, "mEyesDist", 10f);
    }
  }

  @Test
  public void phoneCallCallsOnceAllowed() throws Exception {
    // The static flag is reset so the call does not start from a value left in the field.
    PhoneCall.callPermissionGranted = false;
    RecordingForm form = start(RecordingForm.class, "android.permission.CALL_PHONE");
    PhoneCall call = new PhoneCall(form);
    call.PhoneNumber("10086");
    call.MakePhoneCall();
    await(form, 0);
    Intent intent = shadowOf(form).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, intent.getAction());
    // With CALL_PHONE granted, the call is expected to start an ACTION_CALL activity whose data is
    // the number as a tel: URI.
    assertEquals("tel:10086", intent.getDataString());
  }

  @Test
  public void faceDetectionGivesFacesInThePicturesPixels() throws Exception {
    RecordingForm form = start(RecordingForm.class);
    FaceDetection detection = new FaceDetection(form);
    form.handle(detection, "faces", "OnFaceDetection");
    // Searched at half size (1500 x 1000), so the face is reported at twice the size found.
    File picture = File.createTempFile("people", ".png");
    // With a blank 3000 x 2000 picture, doubling gives the expected results: midpoint (50, 40)
    // becomes (100, 80) and eye distance 10 becomes 20. The box is the midpoint plus or minus that
    // distance: 100-20=80, 80-20=60, 100+20=120, 80+20=100.
    ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "png", picture);
    detection.DetectFaces(picture.getAbsolutePath());
    // The missing file's empty result is expected as the first event, ahead of the real picture's
    // result.
    detection.DetectFaces("/no/such/picture.png");
    await(form, 2);
    // Each face is a list of [confidence, eye distance, midpoint, box].
    YailList face = (YailList) ((YailList) form.eventArgs.get(1)[0]).getObject(0);
    assertEquals(0.5f, face.getObject(0));
    assertEquals(20f, face.getObject(1));
    assertEquals("[100.0, 80.0]", Arrays.toString((float[]) face.getObject(2)));
    assertEquals("[80.0, 60.0, 120.0, 100.0]", Arrays.toString((float[]) face.getObject(3)));
    assertEquals(0, ((YailList) form.eventArgs.get(0)[0]).size());
  }

  @Test
  public void fingerprintReportsSuccess() throws Exception {
    FingerprintSensor.permissionGranted = false;
    RecordingForm form = start(RecordingForm.class, "android.permission.USE_FINGERPRINT");
    shadowOf(form.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
    ShadowFingerprintManager manager = Shadow.extract(form.getSystemService(FingerprintManager.class));
    FingerprintSensor sensor = new FingerprintSensor(form);
    form.handle(sensor, "finger", "OnAuthenticationSucceeded", "OnError");
    manager.setIsHardwareDetected(true);
    manager.setDefaultFingerprints(1);
    sensor.Authenticate();
    await(form, 0);
    // No await follows this call, because the success event is expected to be recorded by the time
    // it returns.
    manager.authenticationSucceeds();
    assertEquals("[finger.OnAuthenticationSucceeded []]", form.events.toString());
  }

  @Test
  public void bluetoothServerAcceptsAConnection() throws Exception {
    RecordingForm form = start(RecordingForm.class);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    BluetoothServer server = new BluetoothServer(form);
    form.handle(server, "server", "ConnectionAccepted");
    server.AcceptConnection("公交");
    assertTrue(server.IsAccepting());
    // serverSocketRef holds the listening socket, and the shadow acts as if a remote device has
    // connected to it.
    shadowOf((BluetoothServerSocket) server.serverSocketRef.get()).deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55"));
    await(form, 1);
    assertEquals("server.ConnectionAccepted []", form.events.get(0));
    // After one accepted connection, the server is connected and no longer accepting.
    assertTrue(server.IsConnected() && !server.IsAccepting());
  }

  @Test
  public void espSmartConfigReportsTheDevice() throws Exception {
    EspSmartConfig.havePermission = false;
    RecordingForm form = start(RecordingForm.class, "android.permission.ACCESS_FINE_LOCATION");
    EspSmartConfig config = new EspSmartConfig(form);
    form.handle(config, "esp", "DeviceConnected", "ConfigureSucceeded", "ConfigureFailed");
    config.StartBroadcast("bus-wifi", "aa:bb:cc:dd:ee:ff", "secret", 1, true);
    // The device answers with its BSSID and address, until it is heard.
    byte[] answer = {0, 0x0a, 0x1b, 0x2c, 0x3d, 0x4e, 0x5f, 127, 0, 0, 9};
    try (DatagramSocket device = new DatagramSocket()) {
      // Packets sent before the component listens on UDP port 18266 are lost. The answer is
      // therefore resent up to 100 times, 50 ms apart, until both events have arrived.
      for (int i = 0; i < 100 && form.events.size() < 2; i++) {
        device.send(new DatagramPacket(answer, answer.length, InetAddress.getLoopbackAddress(), 18266));
        await(form, -1);
        Thread.sleep(50);
      }
    }
    await(form, 2);
    assertEquals(Arrays.asList("esp.DeviceConnected [127.0.0.9, 0a1b2c3d4e5f]", "esp.ConfigureSucceeded []"), form.events);
  }
}
