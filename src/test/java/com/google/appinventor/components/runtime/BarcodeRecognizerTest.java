/*
 * Draws barcodes with ZXing and feeds them to BarcodeRecognizer as file paths, file URIs and
 * Base64 strings, then checks the text that AfterRecognize reports. The png helper paints a code's
 * bit matrix into a black-and-white PNG. The test scans the inputs one at a time and waits for one
 * more event after each scan, so the event list lines up with the input array. Inputs with no
 * readable code are expected to report an empty result rather than an error event.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.DeviceTestSupport.await;
import static com.google.appinventor.components.runtime.DeviceTestSupport.start;
import static org.junit.Assert.assertEquals;

import android.util.Base64;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BarcodeRecognizerTest {
  /**
   * Returns PNG bytes of the text encoded in the given format at width by height pixels. An empty
   * text skips encoding and gives an all-white image of that size, and format may then be null.
   */
  static byte[] png(String text, BarcodeFormat format, int width, int height) throws Exception {
    BitMatrix matrix = text.isEmpty() ? new BitMatrix(width, height)
        : new MultiFormatWriter().encode(text, format, width, height, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < matrix.getHeight(); y++) {
      for (int x = 0; x < matrix.getWidth(); x++) {
        // Set matrix bits become black pixels and clear bits become white.
        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }

  @Test
  public void readsCodesFromFilesAndBase64AndNothingFromOtherImages() throws Exception {
    RecordingForm form = start(RecordingForm.class, "android.permission.READ_EXTERNAL_STORAGE");
    BarcodeRecognizer recognizer = new BarcodeRecognizer(form);
    form.handle(recognizer, "codes", "AfterRecognize");
    File qr = File.createTempFile("qrcode", ".png");
    Files.write(qr.toPath(), png("人民广场 https://example.com/1", BarcodeFormat.QR_CODE, 240, 240));
    File bars = File.createTempFile("barcode", ".png");
    Files.write(bars.toPath(), png("BUS-0042", BarcodeFormat.CODE_128, 320, 80));
    String[] scans = {qr.getAbsolutePath(), "file://" + bars.getAbsolutePath(),
        Base64.encodeToString(png("6901234567892", BarcodeFormat.EAN_13, 300, 100), 0),
        Base64.encodeToString(png("二维码", BarcodeFormat.QR_CODE, 200, 200), 0),
        // a picture without a code, bytes that are no picture, and a file that is not there
        Base64.encodeToString(png("", null, 120, 80), 0), "bm90IGFuIGltYWdl", "/no/such/picture.png"};
    for (int i = 0; i < scans.length; i++) {
      // Inputs starting with "/" or "file:" go to ScanFromFile and all others are treated as
      // Base64. Waiting for i + 1 events ties each event to its own input.
      if (scans[i].startsWith("/") || scans[i].startsWith("file:")) {
        recognizer.ScanFromFile(scans[i]);
      } else {
        recognizer.ScanFromBase64String(scans[i]);
      }
      await(form, i + 1);
    }
    assertEquals("[codes.AfterRecognize [人民广场 https://example.com/1], codes.AfterRecognize [BUS-0042], "
        + "codes.AfterRecognize [6901234567892], codes.AfterRecognize [二维码], codes.AfterRecognize [], "
        + "codes.AfterRecognize [], codes.AfterRecognize []]", form.events.toString());

    // QR codes are still read once another format is chosen.
    recognizer.HasFormat_CODE_128(true);
    recognizer.ScanFromFile(qr.getAbsolutePath());
    // Index scans.length is the eighth event, the result of this rescan after the format change.
    await(form, scans.length + 1);
    assertEquals("codes.AfterRecognize [人民广场 https://example.com/1]", form.events.get(scans.length));
  }
}
