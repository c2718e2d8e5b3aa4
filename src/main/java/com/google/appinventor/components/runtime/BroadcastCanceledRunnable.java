/*
 * Runnable that reports a canceled broadcast by calling BroadcastingCanceled on the smartConfig
 * reached through the owning listener's config.
 */
package com.google.appinventor.components.runtime;

class BroadcastCanceledRunnable implements Runnable {
    final EspCancelListener owner;

    BroadcastCanceledRunnable(EspCancelListener espCancelListener) {
        this.owner = espCancelListener;
    }

    @Override
    public void run() {
        owner.config.smartConfig.BroadcastingCanceled();
    }
}
