package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder. globalColorTable starts null; status, duration and bgIndex start at zero.
 */
public class GifHeader {
    GifFrame currentFrame;
    int[] globalColorTable = null;
    int status = 0;
    int pixelAspect;
    int frameCount;
    int height;
    int globalColorTableSize;
    int bgColor;
    int width;
    boolean hasGlobalColorTable;
    int duration = 0;
    List<GifFrame> frames = new ArrayList<GifFrame>();
    int bgIndex = 0;
    // The NETSCAPE loop count; the parser reads none, so it stays 0.
    int loopCount;
}
