package com.google.appinventor.components.runtime;

/**
 * A Runnable that sets a QR code to an Image.
 */
class QRCodeImageRunnable implements Runnable {
    final QRCodeGenerator generator;
    final String text;
    final Image image;
    final int color;
    
    /**
     * Constructs a new QRCodeImageRunnable.
     * @param generator The QRCodeGenerator instance that will generate the QR code
     * @param text The text passed to the generator
     * @param image The Image where the QR code will be applied
     * @param color The integer value passed to the generator
     */
    QRCodeImageRunnable(QRCodeGenerator generator, String text, Image image, int color) {
        this.generator = generator;
        this.text = text;
        this.image = image;
        this.color = color;
    }
    
    /**
     * Executes the QR code generation on Image.
     */
    @Override
    public void run() {
        QRCodeGenerator.showInImage(generator, text, image, color);
    }
}
