/*
 * Adapts FingerprintManager authentication callbacks to FingerprintSensor events, and clears the
 * sensor's cancellationSignal when a session ends in an error or a success.
 */
package com.google.appinventor.components.runtime;

import android.hardware.fingerprint.FingerprintManager;

class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    final FingerprintSensor sensor;

    FingerprintAuthCallback(FingerprintSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public void onAuthenticationError(int code, CharSequence error) {
        // Errors are reported only while cancellationSignal is still set, and it is cleared first,
        // so a second error in the same session is dropped.
        if (sensor.cancellationSignal != null) {
            sensor.cancellationSignal = null;
            sensor.OnError("Authentication", code, error.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A failed match leaves cancellationSignal set, because a non-matching fingerprint does
        // not end the session.
        sensor.OnAuthenticationFailed();
    }

    @Override
    public void onAuthenticationHelp(int code, CharSequence helpString) {
        sensor.OnAuthenticationHelp(code, helpString.toString());
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        sensor.cancellationSignal = null;
        sensor.OnAuthenticationSucceeded();
    }
}
