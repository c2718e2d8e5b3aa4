package com.google.appinventor.components.runtime;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR codes of texts and shows them in an Image, an AnimationImage or on a Canvas, or saves
 * them to a file.
 */
public class QRCodeGenerator extends AndroidNonvisibleComponent {
  // The side, in pixels, of a QR code shown in an Image or AnimationImage.
  private static final int PICTURE_SIZE = 300;

  // The text of the last QR code made; SaveFile saves its code.
  private String lastText = "";

  public QRCodeGenerator(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleFunction
  public void QRCodeToImage(String text, Image image, int color) {
    lastText = text;
    form.runOnUiThread(new QRCodeImageRunnable(this, text, image, color));
  }

  @SimpleFunction
  public void QRCodeToAnimationImage(String text, AnimationImage image, int color) {
    lastText = text;
    form.runOnUiThread(new QRCodeAnimationRunnable(this, text, image, color));
  }

  /**
   * Draws the code, size pixels wide and high, at the canvas's top left.
   */
  @SimpleFunction
  public void QRCodeToCanvas(String text, Canvas canvas, int size) {
    lastText = text;
    form.runOnUiThread(new QRCodeRenderRunnable(this, text, canvas, size));
  }

  /**
   * Saves the last code made as a picture of the given size: JPEG for "image/jpeg", else PNG.
   */
  @SimpleFunction
  public void SaveFile(String fileName, String mimeType, int width, int height) {
    if (MediaUtil.isExternalFile(fileName)
        && form.isDeniedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      form.askPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
          new QRSavePermissionHandler(this, fileName, mimeType, width, height));
      return;
    }
    Bitmap bitmap = encode(lastText, width, height, Color.BLACK);
    if (bitmap == null) {
      return;
    }
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    bitmap.compress("image/jpeg".equals(mimeType) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
        100, data);
    new Thread(new FileSaveRunnable(this, fileName, data)).start();
  }

  /**
   * The code as a picture: dark modules in the color, the rest white. Null, after an error event,
   * when the text can't be encoded.
   */
  private Bitmap encode(String text, int width, int height, int color) {
    Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
    BitMatrix matrix;
    try {
      matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
    } catch (WriterException | IllegalArgumentException e) {
      form.dispatchErrorOccurredEvent(this, "QRCode", ErrorMessages.ERROR_WITH_MESSAGE, "生成二维码失败：" + e.getMessage());
      return null;
    }
    int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
    for (int y = 0; y < matrix.getHeight(); y++) {
      for (int x = 0; x < matrix.getWidth(); x++) {
        pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? color : Color.WHITE;
      }
    }
    return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
  }

  static void showInAnimationImage(QRCodeGenerator generator, String text, AnimationImage image, int color) {
    Bitmap bitmap = generator.encode(text, PICTURE_SIZE, PICTURE_SIZE, color);
    if (bitmap != null) {
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
      image.setPictureBytes(png.toByteArray(), false);
    }
  }

  static void showInImage(QRCodeGenerator generator, String text, Image image, int color) {
    Bitmap bitmap = generator.encode(text, PICTURE_SIZE, PICTURE_SIZE, color);
    if (bitmap != null) {
      new ImageLoadCallback(image).setDrawable(new BitmapDrawable(generator.form.getResources(), bitmap));
    }
  }

  static void drawOnCanvas(QRCodeGenerator generator, String text, Canvas canvas, int size) {
    Bitmap bitmap = generator.encode(text, size, size, Color.BLACK);
    if (bitmap != null) {
      canvas.drawBitmap(bitmap);
    }
  }
}
