/*
 * Checks the permission flag, the sensor and the enrolled fingerprints before starting one
 * authentication with FingerprintManager. FingerprintAuthCallback turns the outcomes into the
 * events declared here. Cancel stops a running authentication through its CancellationSignal.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;

/**
 * Non-visible component that asks the user to touch the fingerprint sensor and tells whether a
 * fingerprint of the device was recognised.
 */
public class FingerprintSensor extends AndroidNonvisibleComponent {
  /**
   * Static, so one grant is shared by every instance; while it is false, Authenticate asks through
   * FingerprintPermissionRequest and returns.
   */
  static boolean permissionGranted = false;
  CancellationSignal cancellationSignal;

  public FingerprintSensor(ComponentContainer container) {
    super(container.$form());
  }

  /**
   * Errors: -1 no fingerprint sensor, -2 no fingerprint enrolled; others come from the sensor.
   */
  @SimpleFunction
  public void Authenticate() {
    if (!permissionGranted) {
      form.askPermission(new FingerprintPermissionRequest(this, this, "Authenticate", "android.permission.USE_FINGERPRINT"));
      return;
    }
    // A null manager is treated as having no sensor, giving the same -1 error as missing hardware.
    FingerprintManager manager = (FingerprintManager) form.getSystemService(Context.FINGERPRINT_SERVICE);
    if (manager == null || !manager.isHardwareDetected()) {
      OnError("Authenticate", -1, "设备没有指纹传感器");
    } else if (!manager.hasEnrolledFingerprints()) {
      OnError("Authenticate", -2, "设备没有录入指纹");
    } else {
      cancellationSignal = new CancellationSignal();
      // With no crypto object and flags of 0, the result tells only whether an enrolled
      // fingerprint matched.
      manager.authenticate(null, cancellationSignal, 0, new FingerprintAuthCallback(this), null);
    }
  }

  @SimpleFunction
  public void Cancel() {
    // The field is read and cleared before cancelling, so a second Cancel, or one made before
    // Authenticate, does nothing.
    CancellationSignal signal = cancellationSignal;
    cancellationSignal = null;
    if (signal != null) {
      signal.cancel();
    }
  }

  @SimpleEvent
  public void OnAuthenticationSucceeded() {
    EventDispatcher.dispatchEvent(this, "OnAuthenticationSucceeded");
  }

  @SimpleEvent
  public void OnAuthenticationFailed() {
    EventDispatcher.dispatchEvent(this, "OnAuthenticationFailed");
  }

  @SimpleEvent
  public void OnAuthenticationHelp(int helpCode, String helpString) {
    EventDispatcher.dispatchEvent(this, "OnAuthenticationHelp", helpCode, helpString);
  }

  @SimpleEvent
  public void OnError(String functionName, int errorCode, String message) {
    form.dispatchOnErrorEvent(this, functionName, errorCode, message);
  }
}
