/*
 * Runnable that reports an image load failure to the load task's callbacks, passing only the
 * throwable's message, which may be null.
 */
package com.google.appinventor.components.runtime;

class FailureNotifyTask implements Runnable {
    final ImageLoadTask owner;
    final Throwable error;

    FailureNotifyTask(ImageLoadTask owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        this.owner.callbacks.onFailure(this.error.getMessage());
    }
}
