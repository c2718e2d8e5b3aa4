package com.google.appinventor.components.runtime.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reading whole streams.
 */
public final class IOUtils {
  private IOUtils() {
  }

  /**
   * Reads the stream to its end and closes it, also when the read fails.
   */
  public static byte[] readStreamClosed(InputStream in) throws IOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int length;
      while ((length = in.read(buffer)) != -1) {
        out.write(buffer, 0, length);
      }
      return out.toByteArray();
    } finally {
      in.close();
    }
  }

  /**
   * The digest of the stream's bytes with the named algorithm (e.g. "MD5"), as lower-case hex.
   */
  public static String digest(String algorithm, InputStream in) throws IOException, NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance(algorithm);
    byte[] buffer = new byte[4096];
    int length;
    while ((length = in.read(buffer)) != -1) {
      digest.update(buffer, 0, length);
    }
    StringBuilder hex = new StringBuilder();
    for (byte b : digest.digest()) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }
}
