/*
 * Plain mutable record of one pointer's touch state, with no behaviour of its own.
 */
package com.google.appinventor.components.runtime;

class PointerState {
    boolean active;
    int count;
    int height;
    int id;
    int[] history;
    int lastX;
    int lastY;
    boolean moved;
    int startX;
    int startY;
    int width;
}
