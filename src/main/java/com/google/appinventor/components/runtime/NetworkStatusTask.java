/*
 * Runnable that calls NetworkStatusChanged on the EspSmartConfig component, reached through the
 * listener's config field.
 */
package com.google.appinventor.components.runtime;

class NetworkStatusTask implements Runnable {
    final EspSmartConfig.NetworkStatusListener listener;

    NetworkStatusTask(EspSmartConfig.NetworkStatusListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        this.listener.config.NetworkStatusChanged();
    }
}
