package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder. buffer starts null; position, state and mode start at zero.
 */
public class SqlRowState {
    GifFrame cursor;
    int[] buffer = null;
    int position = 0;
    int offset;
    int mark;
    int pendingCount;
    int totalCount;
    int length;
    int limit;
    boolean flushed;
    int state = 0;
    List<GifFrame> items = new ArrayList<GifFrame>();
    int mode = 0;
    // The NETSCAPE loop count; the parser reads none, so it stays 0.
    int loopCount;
}
