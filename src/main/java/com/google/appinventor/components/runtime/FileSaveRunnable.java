/*
 * Writes the bytes collected in a ByteArrayOutputStream to a file resolved against the form's
 * storage, creating the file and any missing parent directories first. A null status means
 * success, and any failure message is posted to the UI thread.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class FileSaveRunnable implements Runnable {
  final QRCodeGenerator generator;
  final String path;
  final ByteArrayOutputStream data;

  FileSaveRunnable(QRCodeGenerator generator, String outputPath, ByteArrayOutputStream dataStream) {
    this.generator = generator;
    this.path = outputPath;
    this.data = dataStream;
  }

  @Override
  public void run() {
    String status;
    final String absoluteFileName = FileUtil.toAbsolutePath(generator.form, path);
    final java.io.File file = new java.io.File(absoluteFileName);

    if (!file.exists()) {
      // Stays set unless the directories and file are created without an exception.
      status = "创建文件失败";

      try {
        file.getParentFile().mkdirs();
        file.createNewFile();
        status = null;
      } catch (IOException e) {
      }
    } else {
      status = null;
    }

    if (status == null) {
      FileOutputStream fos = null;

      try {
        // Opens without append, so an existing file is overwritten.
        fos = new FileOutputStream(file);

        final BufferedOutputStream bos = new BufferedOutputStream(fos);

        bos.write(data.toByteArray());
        bos.close();
      } catch (Exception e) {
        // Adds the exception message to the failure text.
        status = "保存文件失败：" + e.getMessage();
      } finally {
        try {
          fos.close();
        } catch (Exception e) {
        }
      }
    }

    // Only failures are reported.
    if (status != null) {
      generator.form.runOnUiThread(new FileSaveResultRunnable(this, status));
    }
  }
}
