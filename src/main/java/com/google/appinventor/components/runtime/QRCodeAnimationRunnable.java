package com.google.appinventor.components.runtime;

/**
 * A Runnable that generates a QR code for an AnimationImage.
 */
class QRCodeAnimationRunnable implements Runnable {
    final QRCodeGenerator generator;
    final String text;
    final AnimationImage targetAnimation;
    final int color;
    
    /**
     * Constructs a new QRCodeAnimationRunnable.
     * @param generator The QRCodeGenerator instance that will generate the QR code
     * @param text The text passed to the generator
     * @param targetAnimation The AnimationImage where the QR code will be applied
     * @param color The color passed to the generator
     */
    QRCodeAnimationRunnable(QRCodeGenerator generator, String text, AnimationImage targetAnimation, int color) {
        this.generator = generator;
        this.text = text;
        this.targetAnimation = targetAnimation;
        this.color = color;
    }
    
    /**
     * Executes the QR code generation on AnimationImage.
     */
    @Override
    public void run() {
        QRCodeGenerator.showInAnimationImage(generator, text, targetAnimation, color);
    }
}
