package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Creates GIF headers from data taken from the gif header block.
 */
public class GifHeaderParser {

  // Raw data read working array.
  private final byte[] block = new byte[256];
  private ByteBuffer rawData;
  /**
   * Collects results; header.status is the error status, where 0 means none, as read by
   * hasError().
   */
  private GifHeader header;
  private int blockSize = 0;

  /**
   * Reset parser state for a new header.
   */
  private void reset() {
    rawData = null;
    Arrays.fill(block, (byte) 0);
    // A new header each time, so one returned earlier is not changed by later parsing.
    header = new GifHeader();
    blockSize = 0;
  }

  /**
   * Reads a color table with the given number of entries.
   */
  private int[] readColorTable(int ncolors) {
    // Three bytes per entry: 8 colors read 24 bytes.
    int nbytes = 3 * ncolors;
    int[] tab = null;
    byte[] c = new byte[nbytes];

    try {
      rawData.get(c);
      // Max size to avoid bounds checks.
      tab = new int[256];
      int i = 0;
      int j = 0;

      while (i < ncolors) {
        int r = c[j++] & 0xff;
        int g = c[j++] & 0xff;
        int b = c[j++] & 0xff;
        // Opaque ARGB: r=0x12, g=0x34, b=0x56 gives 0xff123456.
        tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
      }
    } catch (BufferUnderflowException e) {
      if (Log.isLoggable("GifHeaderParser", Log.DEBUG)) {
        Log.d("GifHeaderParser", "Format Error Reading Color Table", e);
      }

      // Underflow happens before tab is allocated, so null is returned with the error set.
      header.status = 1;
    }

    return tab;
  }

  /**
   * Read GIF file header information.
   */
  private void readHeader() {
    StringBuilder id = new StringBuilder();

    // Six bytes such as "GIF89a"; only the "GIF" prefix is checked.
    for (int i = 0; i < 6; i++) {
      id.append((char) readByte());
    }

    if (!id.toString().startsWith("GIF")) {
      header.status = 1;
      return;
    }

    readLogicalScreenDescriptor();

    if (header.hasGlobalColorTable && !hasError()) {
      // Table size is globalColorTableSize; bgColor takes the entry at background index bgIndex.
      header.globalColorTable = readColorTable(header.globalColorTableSize);
      if (!hasError()) {
        header.bgColor = header.globalColorTable[header.bgIndex];
      }
    }
  }

  /**
   * Skips image block in the GIF data.
   */
  private void skipImageHeader() {
    // This byte is the LZW minimum code size; data sub-blocks follow.
    readByte(); // Block size.
    skipBlock();
  }

  /**
   * Reads a single unsigned byte; flags a format error if none is left.
   */
  private int readByte() {
    int curByte = 0;

    try {
      curByte = rawData.get() & 0xFF;
    } catch (Exception e) {
      // Out of data: returns 0 and sets the error, which ends readFrames.
      header.status = 1;
    }

    return curByte;
  }

  /**
   * Reads the next frame.
   */
  private void readFrame() {
    header.currentFrame.left = readShort(); // (sub)image position & size
    header.currentFrame.top = readShort();
    header.currentFrame.width = readShort();
    header.currentFrame.height = readShort();

    int packed = readByte();
    boolean localColorTableFlag = (packed & 0x80) != 0; // Local color table flag.
    // Local color table size: 2 ^ (N + 1).
    int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);
    header.currentFrame.interlace = (packed & 0x40) != 0;

    if (localColorTableFlag) {
      header.currentFrame.localColorTable = readColorTable(lctSize); // Read table.
    } else {
      // No local color table.
      header.currentFrame.localColorTable = null;
    }

    // Save this as the decoding position pointer.
    header.currentFrame.bufferFrameStart = rawData.position();

    // False decode pixel data to advance buffer.
    skipImageHeader();

    // A frame cut short by missing data is neither counted nor added.
    if (hasError()) {
      return;
    }

    // frameCount counts complete frames; readFrames stops once it exceeds sampleSize.
    header.frameCount++;

    // Add frame to "frames" queue (in "header")
    header.duration += header.currentFrame.delay;
    header.frames.add(header.currentFrame);
  }

  private boolean hasError() {
    return header.status != 0;
  }

  /**
   * Skips variable length blocks up to and including next zero length block.
   */
  private void skipBlock() {
    try {
      int blockSize;

      do {
        // Each sub-block starts with its length, and zero ends the chain. Jumping past the limit
        // throws IllegalArgumentException, which ends the skip with a format error.
        blockSize = readByte();
        ((Buffer) rawData).position(rawData.position() + blockSize);
      } while (blockSize > 0);
    } catch (IllegalArgumentException e) {
      header.status = 1;
    }
  }

  /**
   * Main file parser. Reads GIF content blocks.
   */
  private void readFrames(int sampleSize) {
    // "parse" GIF body
    boolean done = false;

    // Runs until the terminator, an error, or more than sampleSize frames.
    while (!(done || hasError() || header.frameCount > sampleSize)) {
      int code = readByte();

      switch (code) {
        case 0x2C: // GIF separator >>.
          if (header.currentFrame == null) {
            // Reuses the frame made by a preceding graphic control extension, if any.
            header.currentFrame = new GifFrame();
          }

          readFrame();
          break;
        case 0x21: // Extensions.
          code = readByte();

          switch (code) {
            case 0xf9: // Graphics control extension >>.
              // Create new GIFFrame.
              header.currentFrame = new GifFrame();

              readGraphicControl();
              break;
            case 0xff: // Application extension >>.
            case 0xfe:
              /* Comment extension >>. */
              skipBlock();
              break;
            case 0x01:
              skipBlock(); // Plain text extension.
              break;
            default: // Uninteresting extension.
              skipBlock();
          }
          break;
        case 0x3b: // Terminator (final block for GIF files) >>.
          done = true;
          break;
        case 0x00:  // "Bad byte, but keep going and see what happens".
        default:
          // Any other code, including 0x00, sets the error and ends parsing.
          header.status = 1;
      }
    }
  }

  /**
   * Reads Graphics Control Extension values.
   */
  private void readGraphicControl() {
    readByte(); // Block size.

    // Example: packed 0x09 gives disposal 2 and transparency true.
    int packed = readByte(); // Packed fields.
    // 1 - 3 - disposal method.
    header.currentFrame.disposalMethod = (packed & 0x1c) >> 2;

    if (header.currentFrame.disposalMethod == 0) {
      // Elect to keep old image if discretionary.
      header.currentFrame.disposalMethod = 1;
    }

    // 7 - 1 - transparency flag.
    header.currentFrame.transparency = (packed & 1) != 0;

    // Delay in hundredths of a second.
    int delayInHundredthsOfASecond = readShort();

    // Delays under 2 become 10; a stored 0 gives 100 ms, a stored 5 gives 50 ms.
    if (delayInHundredthsOfASecond < 2) {
      delayInHundredthsOfASecond = 10;
    }

    header.currentFrame.delay = delayInHundredthsOfASecond * 10;
    // 0xff - transparent color if flag set.
    header.currentFrame.transparentColorIndex = readByte();
    // Block terminator.
    readByte();
  }

  /**
   * Read 16-bit integer.
   */
  private int readShort() {
    // Little-endian as set in setData: bytes 0x40 0x01 read as 320.
    return rawData.getShort();
  }

  private void readAllFrames() {
    // No frame limit, so only the terminator or an error stops reading.
    readFrames(Integer.MAX_VALUE);
  }

  /**
   * Reads Logical Screen Descriptor.
   */
  private void readLogicalScreenDescriptor() {
    // Logical screen size.
    header.width = readShort();
    // Width then height. For the global table size below, low bits 7 give 2 << 7 = 256.
    header.height = readShort();

    // Packed fields.
    int packed = readByte();
    // 1   - 1 global color table flag.
    header.hasGlobalColorTable = (packed & 0x80) != 0;

    // 2-4 - 3 bits of the color resolution.
    // 5   - 1 sort flag.
    // 6-8 - 3 bits of the global color table size (2 ^ (N + 1)).
    header.globalColorTableSize = 2 << (packed & 0x07);
    // Background color index.
    header.bgIndex = readByte();
    // Pixel aspect ratio.
    header.pixelAspect = readByte();
  }

  /**
   * Sets the data to parse and resets the parser state.
   */
  public GifHeaderParser setData(ByteBuffer data) {
    reset();
    // A read-only view with its own position, so the caller's buffer position and contents are
    // untouched.
    rawData = data.asReadOnlyBuffer();
    ((Buffer) rawData).position(0);
    // GIF stores multi-byte values little-endian.
    rawData.order(ByteOrder.LITTLE_ENDIAN);
    return this;
  }

  /**
   * @see #setData(ByteBuffer)
   */
  public GifHeaderParser setData(byte[] data) {
    if (data != null) {
      setData(ByteBuffer.wrap(data));
    } else {
      // With rawData null, parseHeader() throws instead of parsing.
      reset();
      header.status = 2;
    }

    return this;
  }

  /**
   * Parses the data into a header.
   *
   * @throws IllegalStateException If {@link #setData(ByteBuffer)} or {@link #setData(byte[])}
   *                               haven't been called yet.
   */
  public GifHeader parseHeader() {
    if (rawData == null) {
      throw new IllegalStateException("You must call setData() before parseHeader()");
    }

    // A header already flagged is returned without reading.
    if (hasError()) {
      return header;
    }

    readHeader();

    if (!hasError()) {
      readAllFrames();

      // Data with no complete frame counts as a format error.
      if (header.frameCount < 1) {
        header.status = 1;
      }
    }

    return header;
  }

}
