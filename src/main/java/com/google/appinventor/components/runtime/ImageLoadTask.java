/*
 * Loads an image from a media source into a BitmapDrawable and delivers it either on the UI thread
 * through small task objects or directly through the callback pair, depending on runOnMain. run
 * reads the whole stream into memory, decodes it with options from MediaUtil, and may rescale the
 * result by device density. Permission failures, open or read failures and decode failures each
 * take their own path. A contact URI that cannot be read falls back to a built-in placeholder
 * image rather than failing.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageLoadTask implements Runnable {
    final Form form;
    final String url;
    final MediaUtil.MediaSource source;
    /**
     * When true, every result is posted through form.runOnUiThread; when false, the callbacks are
     * called on the thread that is executing run.
     */
    final boolean runOnMain;
    final AsyncCallbackPair callbacks;

    public ImageLoadTask(Form form, String url, MediaUtil.MediaSource source, boolean runOnMain, AsyncCallbackPair callbacks) {
        this.form = form;
        this.url = url;
        this.source = source;
        this.runOnMain = runOnMain;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The stream is copied into memory in 4096-byte chunks, so the same bytes can be read
        // twice below: once for options and once for decoding.
        byte[] buffer = new byte[4096];
        byte[] data;
        try {
            inputStream = MediaUtil.openMedia(this.form, this.url, this.source);
            while (true) {
                int bytesRead = inputStream.read(buffer);
                // A read of 0 ends the copy just as the end-of-stream value -1 does.
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            data = outputStream.toByteArray();
        } catch (PermissionException e) {
            if (this.runOnMain) {
                this.form.runOnUiThread(new PermissionFailureTask(this, e));
            } else {
                // The failure message is a fixed prefix followed by the permission name reported
                // by the exception.
                this.callbacks.onFailure("缺少权限：" + e.getPermissionNeeded());
            }
            return;
        } catch (Throwable e) {
            // For contact URIs any failure becomes a success carrying the system picture_frame
            // drawable, so callers get an image instead of an error.
            if (this.source == MediaUtil.MediaSource.CONTACT_URI) {
                BitmapDrawable contactImage = new BitmapDrawable(this.form.getResources(),
                        BitmapFactory.decodeResource(this.form.getResources(), android.R.drawable.picture_frame, null));
                if (this.runOnMain) {
                    this.form.runOnUiThread(new BitmapSuccessRunnable(this, contactImage));
                } else {
                    this.callbacks.onSuccess(contactImage);
                }
            } else if (this.runOnMain) {
                this.form.runOnUiThread(new OpenFailureTask(this, e));
            } else {
                this.callbacks.onFailure(e.getMessage());
            }
            return;
        } finally {
            // The finally block closes the stream on every path, including the early returns
            // above; close errors are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        int size = data.length;
        try {
            // Marking with the full length lets reset rewind after getBitmapOptions has consumed
            // the stream, so the same bytes are decoded again.
            bais.mark(size);
            BitmapFactory.Options opts = MediaUtil.getBitmapOptions(this.form, bais, this.url);
            bais.reset();
            // The one-element array is what BitmapArraySuccessTask receives, and its slot is
            // nulled once a scaled copy replaces it.
            BitmapDrawable[] drawable = {new BitmapDrawable(this.form.getResources(), MediaUtil.decodeStream(bais, null, opts))};
            drawable[0].setTargetDensity(this.form.getResources().getDisplayMetrics());
            // Extra scaling happens only when no downsampling was applied (inSampleSize 1) and the
            // density is not 1.0. For example, an intrinsic 100x50 drawable at density 2.0 becomes
            // 200x100.
            if (opts.inSampleSize == 1 && this.form.deviceDensity() != 1.0f) {
                int scaledW = (int) (this.form.deviceDensity() * drawable[0].getIntrinsicWidth());
                int scaledH = (int) (this.form.deviceDensity() * drawable[0].getIntrinsicHeight());
                BitmapDrawable scaled = new BitmapDrawable(this.form.getResources(), Bitmap.createScaledBitmap(drawable[0].getBitmap(), scaledW, scaledH, false));
                scaled.setTargetDensity(this.form.getResources().getDisplayMetrics());
                // The reference to the unscaled drawable is dropped and a collection is requested
                // before the scaled copy is delivered.
                drawable[0] = null;
                System.gc();
                if (this.runOnMain) {
                    this.form.runOnUiThread(new BitmapSuccessTask(this, scaled));
                } else {
                    this.callbacks.onSuccess(scaled);
                }
            } else if (this.runOnMain) {
                this.form.runOnUiThread(new BitmapArraySuccessTask(this, drawable));
            } else {
                this.callbacks.onSuccess(drawable[0]);
            }
        } catch (Throwable e) {
            if (this.runOnMain) {
                this.form.runOnUiThread(new FailureNotifyTask(this, e));
            } else {
                this.callbacks.onFailure(e.getMessage());
            }
        }
    }
}
