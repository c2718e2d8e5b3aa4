package com.google.appinventor.components.runtime;

/**
 * One image of a GIF, as GifHeaderParser reads it and GifDecoder draws it.
 */
class GifFrame {
  // Position and size within the logical screen.
  int left;
  int top;
  int width;
  int height;
  boolean interlace;
  // Null when the frame uses the global color table.
  int[] localColorTable;
  // Where the frame's LZW data starts in the raw bytes.
  int bufferFrameStart;
  // Milliseconds.
  int delay;
  int disposalMethod;
  boolean transparency;
  int transparentColorIndex;
}
