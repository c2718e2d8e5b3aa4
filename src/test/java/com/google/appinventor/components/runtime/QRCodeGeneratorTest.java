/*
 * Draws one QR code into an Image and another onto a Canvas, then reads both back with zxing's
 * QRCodeReader. The checks cover the encoded text, including non-ASCII characters and a URL, and
 * the foreground color.
 */
package com.google.appinventor.components.runtime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * QR codes made from texts, read back with zxing.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeGeneratorTest {

  /**
   * Copies the bitmap's ARGB pixels row by row into one array, turns them into luminance,
   * binarizes with HybridBinarizer and decodes. A bitmap with no readable code makes decode throw,
   * which fails the test.
   */
  private static String decode(Bitmap bitmap) throws Exception {
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
  }

  @Test
  public void aCodeInAnImageOrOnACanvasDecodesToItsText() throws Exception {
    RecordingForm form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(getMainLooper()).idle();
    QRCodeGenerator generator = new QRCodeGenerator(form);
    Image image = new Image(form);
    Canvas canvas = new Canvas(form);

    generator.QRCodeToImage("人民广场 https://example.com/?q=1", image, Color.rgb(0, 0, 128));
    generator.QRCodeToCanvas("第二个", canvas, 200);
    // Idling after both calls finishes any work the components posted to the main looper before
    // the bitmaps are read.
    shadowOf(getMainLooper()).idle();

    assertEquals("人民广场 https://example.com/?q=1", decode(image.view.getBitmap()));
    // Pixel (40, 40) is expected to fall on a dark module drawn in the chosen color. ORing in
    // 0xFF000000 forces full alpha, so only the RGB part is compared.
    assertEquals(Color.rgb(0, 0, 128), image.view.getBitmap().getPixel(40, 40) | 0xFF000000);
    assertEquals("第二个", decode(canvas.getBitmap()));
  }
}
