/*
 * Holds the generator, content, target canvas and size, and when run passes all four to the static
 * QRCodeGenerator.drawOnCanvas, which does the actual drawing.
 */
package com.google.appinventor.components.runtime;

class QRCodeRenderRunnable implements Runnable {
    final QRCodeGenerator generator;
    final String content;
    final Canvas canvas;
    final int size;

    QRCodeRenderRunnable(QRCodeGenerator generator, String content, Canvas canvas, int size) {
        this.generator = generator;
        this.content = content;
        this.canvas = canvas;
        this.size = size;
    }

    @Override
    public void run() {
        QRCodeGenerator.drawOnCanvas(this.generator, this.content, this.canvas, this.size);
    }
}
