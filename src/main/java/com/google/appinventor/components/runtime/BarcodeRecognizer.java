/*
 * Reads barcodes out of images and reports the text through the AfterRecognize event. A scan
 * starts from a base64 string, a file, or an Image, AnimationImage or Canvas component.
 * recognizeText feeds a bitmap's pixels to a zxing MultiFormatReader, using one shared hints map.
 * That map holds the charset and the live formats set, which the Charset and HasFormat setters
 * change in place, so any setting made before a scan applies to it. A bitmap scan goes to a
 * BarcodeThread, and a missing bitmap reports an empty string at once.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.EnumSet;

public class BarcodeRecognizer extends AndroidNonvisibleComponent {
    /**
     * There is one flag per HasFormat property, and its getter reads it back; each setter keeps
     * its flag and the matching entry in formats in step.
     */
    private boolean aztecEnabled;
    private boolean codabarEnabled;
    private boolean code128Enabled;
    private boolean code39Enabled;
    private boolean code93Enabled;
    private boolean dataMatrixEnabled;
    private boolean ean13Enabled;
    private boolean ean8Enabled;
    private boolean itfEnabled;
    private boolean maxicodeEnabled;
    private boolean pdf417Enabled;
    /**
     * QR is on by default, but QR_CODE is not in formats until its setter runs with true or a scan
     * adds it.
     */
    private boolean qrCodeEnabled = true;
    private boolean rss14Enabled;
    private boolean rssExpandedEnabled;
    private boolean upcAEnabled;
    private boolean upcEEnabled;
    private boolean upcEanExtensionEnabled;

    /**
     * These decode hints go to every MultiFormatReader call. The constructor fills CHARACTER_SET
     * and POSSIBLE_FORMATS, and recognizeText adds or drops TRY_HARDER, so each scan sees the
     * latest settings.
     */
    private EnumMap hints = new EnumMap(DecodeHintType.class);
    /**
     * This same set object is stored under POSSIBLE_FORMATS in hints, so the HasFormat setters
     * change that hint in place. It starts empty, and the setters add to it; a scan adds QR_CODE
     * while QR is on and another format is set.
     */
    private EnumSet formats = EnumSet.noneOf(BarcodeFormat.class);
    /**
     * The Charset setter keeps this in step with the CHARACTER_SET hint; it stays UTF-8 until a
     * supported name is set.
     */
    private String charset = "UTF-8";

    /**
     * Decodes encoded image bytes to a Bitmap and returns null when decoding fails or throws, for
     * example on null bytes. When inSampleSize is true it first reads only the bounds and sets a
     * sample size of height / 400, so an image 1200 pixels high gets 3 and any image under 800
     * pixels high gets 1.
     */
    static Bitmap decodeBitmap(byte[] imgData, boolean inSampleSize) {
        Bitmap bitmap = null;
        try {
            int size = 1;

            BitmapFactory.Options options = new BitmapFactory.Options();
            if (inSampleSize) {
                // This pass only reads the bounds: no pixels are allocated, and only the out
                // fields such as outHeight are filled.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);
                // Calculate inSampleSize
                size = options.outHeight / 400;
                // Integer division gives 0 for heights under 400, which is not a usable sample
                // size, so it is raised to 1.
                if (size <= 0)
                    size = 1;
                options.inSampleSize = size;
            }
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // inJustDecodeBounds was cleared just above; left true, this call would again return
            // only bounds and no bitmap.
            bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);
        } catch (Exception ex) {
        }
        // Any exception above leaves bitmap null, the same result BitmapFactory gives when it
        // cannot decode.
        return bitmap;
    }

    /**
     * Decodes one bitmap and returns its text, or an empty string when neither binarizer finds a
     * code. It first adds or removes the TRY_HARDER hint to follow qrCodeEnabled, which changes
     * the shared hints map, and keeps QR_CODE among the formats set while qrCodeEnabled.
     */
    final String recognizeText(Bitmap bitmap) {
        // TRY_HARDER is tied to QR: it is set while QR is on, and it is removed only when the
        // value present is the one placed here.
        if (qrCodeEnabled) {
            hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
            // An empty formats set stays empty, because QR_CODE is added only to a set that
            // already names some format.
            if (!formats.isEmpty()) {
                formats.add(BarcodeFormat.QR_CODE);
            }
        } else if (BarcodeFormat.QR_CODE == hints.get(DecodeHintType.TRY_HARDER)) {
            hints.remove(DecodeHintType.TRY_HARDER);
        }
        RGBLuminanceSource source = null;
        String text = "";
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The array holds one ARGB int per pixel, so a 1000 x 800 bitmap needs 800,000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            // The first attempt uses HybridBinarizer; any exception, including zxing's not-found
            // error, falls through to the catch.
            Binarizer binarizer = new HybridBinarizer(source);
            BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
            text = new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            // The second attempt binarizes the same luminance source with
            // GlobalHistogramBinarizer. If the first try failed before source was built, source is
            // still null, this attempt throws as well, and the empty text is returned.
            try {
                text = new MultiFormatReader().decode(
                        new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints
                ).getText();
            } catch (Exception err) {
            }
        }
        return text;
    }

    /**
     * A non-null bitmap is handed, with this component, to a new BarcodeThread. A null one raises
     * AfterRecognize with an empty string on the calling thread.
     */
    private void recognizeAsync(Bitmap bitmap) {
        if (bitmap != null) {
            new BarcodeThread(this, bitmap).start();
        } else {
            this.AfterRecognize("");
        }
    }

    /**
     * This raises the app's AfterRecognize handler; recognizeAsync passes an empty string here
     * when there is no bitmap.
     */
    @SimpleEvent
    public void AfterRecognize(String text) {
        EventDispatcher.dispatchEvent(this, "AfterRecognize", text);
    }

    @SimpleProperty
    public String Charset() {
        return this.charset;
    }

    /**
     * Unsupported, null or illegal names are ignored and the previous charset stays. The field and
     * the CHARACTER_SET hint are updated together.
     */
    @DesignerProperty(defaultValue = "UTF-8", editorType = "[\"UTF-8\",\"GBK\"]")
    @SimpleProperty
    public void Charset(String charset) {
        try {
            // Charset.isSupported throws IllegalArgumentException for a null or badly formed name,
            // and the catch drops it.
            if (Charset.isSupported(charset)) {
                this.charset = charset;
                hints.put(DecodeHintType.CHARACTER_SET, charset);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Each HasFormat setter follows this pattern: it stores the flag, then adds or removes its
     * format in the shared set, which is the POSSIBLE_FORMATS hint itself. Repeating a call with
     * the same value leaves the set unchanged, since an EnumSet holds each format once.
     */
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_AZTEC(boolean yesno) {
        aztecEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.AZTEC);
        } else {
            formats.remove(BarcodeFormat.AZTEC);
        }
    }

    @SimpleProperty
    public boolean HasFormat_AZTEC() {
        return aztecEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_CODABAR(boolean yesno) {
        codabarEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.CODABAR);
        } else {
            formats.remove(BarcodeFormat.CODABAR);
        }
    }

    @SimpleProperty
    public boolean HasFormat_CODABAR() {
        return codabarEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_CODE_128(boolean yesno) {
        code128Enabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.CODE_128);
        } else {
            formats.remove(BarcodeFormat.CODE_128);
        }
    }

    @SimpleProperty
    public boolean HasFormat_CODE_128() {
        return code128Enabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_CODE_39(boolean yesno) {
        code39Enabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.CODE_39);
        } else {
            formats.remove(BarcodeFormat.CODE_39);
        }
    }

    @SimpleProperty
    public boolean HasFormat_CODE_39() {
        return code39Enabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_CODE_93(boolean yesno) {
        code93Enabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.CODE_93);
        } else {
            formats.remove(BarcodeFormat.CODE_93);
        }
    }

    @SimpleProperty
    public boolean HasFormat_CODE_93() {
        return code93Enabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_DATA_MATRIX(boolean yesno) {
        dataMatrixEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        } else {
            formats.remove(BarcodeFormat.DATA_MATRIX);
        }
    }

    @SimpleProperty
    public boolean HasFormat_DATA_MATRIX() {
        return dataMatrixEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_EAN_13(boolean yesno) {
        ean13Enabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.EAN_13);
        } else {
            formats.remove(BarcodeFormat.EAN_13);
        }
    }

    @SimpleProperty
    public boolean HasFormat_EAN_13() {
        return ean13Enabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_EAN_8(boolean yesno) {
        ean8Enabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.EAN_8);
        } else {
            formats.remove(BarcodeFormat.EAN_8);
        }
    }

    @SimpleProperty
    public boolean HasFormat_EAN_8() {
        return ean8Enabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_ITF(boolean yesno) {
        itfEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.ITF);
        } else {
            formats.remove(BarcodeFormat.ITF);
        }
    }

    @SimpleProperty
    public boolean HasFormat_ITF() {
        return itfEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_MAXICODE(boolean yesno) {
        maxicodeEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.MAXICODE);
        } else {
            formats.remove(BarcodeFormat.MAXICODE);
        }
    }

    @SimpleProperty
    public boolean HasFormat_MAXICODE() {
        return maxicodeEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_PDF_417(boolean yesno) {
        pdf417Enabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.PDF_417);
        } else {
            formats.remove(BarcodeFormat.PDF_417);
        }
    }

    @SimpleProperty
    public boolean HasFormat_PDF_417() {
        return pdf417Enabled;
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_QR_CODE(boolean yesno) {
        // Turning QR off also removes it from formats, and the next scan drops the TRY_HARDER hint
        // that recognizeText put in.
        qrCodeEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.QR_CODE);
        } else {
            formats.remove(BarcodeFormat.QR_CODE);
        }
    }

    @SimpleProperty
    public boolean HasFormat_QR_CODE() {
        return qrCodeEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_RSS_14(boolean yesno) {
        rss14Enabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.RSS_14);
        } else {
            formats.remove(BarcodeFormat.RSS_14);
        }
    }

    @SimpleProperty
    public boolean HasFormat_RSS_14() {
        return rss14Enabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_RSS_EXPANDED(boolean yesno) {
        rssExpandedEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.RSS_EXPANDED);
        } else {
            formats.remove(BarcodeFormat.RSS_EXPANDED);
        }
    }

    @SimpleProperty
    public boolean HasFormat_RSS_EXPANDED() {
        return rssExpandedEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_UPC_A(boolean yesno) {
        upcAEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.UPC_A);
        } else {
            formats.remove(BarcodeFormat.UPC_A);
        }
    }

    @SimpleProperty
    public boolean HasFormat_UPC_A() {
        return upcAEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_UPC_E(boolean yesno) {
        upcEEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.UPC_E);
        } else {
            formats.remove(BarcodeFormat.UPC_E);
        }
    }

    @SimpleProperty
    public boolean HasFormat_UPC_E() {
        return upcEEnabled;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void HasFormat_UPC_EAN_EXTENSION(boolean yesno) {
        upcEanExtensionEnabled = yesno;
        if (yesno) {
            formats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        } else {
            formats.remove(BarcodeFormat.UPC_EAN_EXTENSION);
        }
    }

    @SimpleProperty
    public boolean HasFormat_UPC_EAN_EXTENSION() {
        return upcEanExtensionEnabled;
    }

    @SimpleFunction
    public void ScanFromBase64String(final String base64String) {
        // The string and this component go to a new BarcodeDecodeThread, and the call returns
        // without waiting for it.
        new BarcodeDecodeThread(this, base64String).start();
    }

    /**
     * Because this is static, one value covers every instance in the process; while it is false,
     * each ScanFromFile asks for READ_EXTERNAL_STORAGE first.
     */
    static boolean storagePermissionGranted = false;

    @SimpleFunction
    @UsesPermissions
    public void ScanFromFile(String fileUrl) {
        if (!storagePermissionGranted) {
            // The request goes to the form with a BarcodeFileScanHandler that holds this component
            // and the URL; no thread is started on this path.
            form.askPermission("android.permission.READ_EXTERNAL_STORAGE", new BarcodeFileScanHandler(this, fileUrl));

        } else {
            new BarcodeReadThread(this, fileUrl).start();
        }
    }

    @SimpleFunction
    public void ScanFromImage(Object image) {
        // An Image with no view, or any object that is not one of the three types, leaves the
        // bitmap null, so AfterRecognize fires at once with an empty string.
        Bitmap bitmap = null;
        if (image instanceof Image) {
            bitmap = ((Image) image).view == null
                    ? null :
                    ((Image) image).view.getBitmap();
        } else if (image instanceof AnimationImage) {
            bitmap = ((AnimationImage) image).getBitmap();
        } else if (image instanceof Canvas) {
            bitmap = ((Canvas) image).getBitmap();
        }
        recognizeAsync(bitmap);
    }

    public BarcodeRecognizer(ComponentContainer container) {
        // The constructor stores the live formats set in hints rather than a copy, so later
        // HasFormat calls change that hint directly.
        super(container.$form());
        hints.put(DecodeHintType.CHARACTER_SET, this.charset);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }
}
