package com.google.appinventor.components.runtime;

/**
 * A Runnable that generates a QR code for an AnimationImage.
 */
class QRCodeAnimationRunnable implements Runnable {
    final QRCodeGenerator generator;
    final String sourcePath;
    final AnimationImage targetAnimation;
    final int frameNumber;
    
    /**
     * Constructs a new QRCodeAnimationRunnable.
     * @param generator The QRCodeGenerator instance that will generate the QR code
     * @param sourcePath The text passed to the generator
     * @param targetAnimation The AnimationImage where the QR code will be applied
     * @param frameNumber The integer value passed to the generator
     */
    QRCodeAnimationRunnable(QRCodeGenerator generator, String sourcePath, AnimationImage targetAnimation, int frameNumber) {
        this.generator = generator;
        this.sourcePath = sourcePath;
        this.targetAnimation = targetAnimation;
        this.frameNumber = frameNumber;
    }
    
    /**
     * Executes the QR code generation on AnimationImage.
     */
    @Override
    public void run() {
        QRCodeGenerator.showInAnimationImage(generator, sourcePath, targetAnimation, frameNumber);
    }
}
