/*
 * Sends a Wi-Fi network's name, BSSID and password to ESP devices using the Esptouch library,
 * while a dialog with a cancel button is shown. Initialize asks for Wi-Fi state permission, then
 * registers a receiver for network changes, which is unregistered in onDestroy. StartBroadcast
 * asks for fine location permission, then builds an EspSmartConfigTask. That task runs Esptouch on
 * its own thread and posts device and result events to the UI thread. A lock guards the worker
 * thread field shared between that worker and cancellation.
 */
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import java.util.List;

/**
 * Non-visible component that gives ESP devices the Wi-Fi network's name and password (smart
 * config) while a dialog shows that it is broadcasting; each device that joins is reported with
 * DeviceConnected, then the whole with ConfigureSucceeded or ConfigureFailed.
 */
public class EspSmartConfig extends AndroidNonvisibleComponent implements OnDestroyListener {
  /**
   * Static and shared by every instance; it gates only Initialize, while havePermission gates
   * broadcasting.
   */
  static boolean permissionGranted = false;
  static boolean havePermission = false;
  private NetworkStatusListener networkStatusListener;

  public EspSmartConfig(ComponentContainer container) {
    super(container.$form());
    // Registered so onDestroy can unregister the network receiver.
    form.registerForOnDestroy(this);
  }

  /**
   * Starts following the network's state once Wi-Fi may be read; NetworkStatusChanged tells of
   * each change.
   */
  public void Initialize() {
    if (!permissionGranted) {
      form.askPermission("android.permission.ACCESS_WIFI_STATE", new EspInitPermissionHandler(this));
      return;
    }
    // Repeated Initialize calls register only one receiver.
    if (networkStatusListener == null) {
      networkStatusListener = new NetworkStatusListener(this);
      form.registerReceiver(networkStatusListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
  }

  private WifiInfo wifiInfo() {
    WifiManager manager = (WifiManager) form.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // A missing manager yields null, which Ssid and Bssid turn into "".
    return manager == null ? null : manager.getConnectionInfo();
  }

  @SimpleProperty
  public String Ssid() {
    WifiInfo info = wifiInfo();
    String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
    // Drops surrounding quotes: "Home" with quotes becomes Home. A lone quote, with length 1, is
    // returned unchanged.
    return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
  }

  @SimpleProperty
  public String Bssid() {
    WifiInfo info = wifiInfo();
    return info == null || info.getBSSID() == null ? "" : info.getBSSID();
  }

  /**
   * deviceCount is how many devices to wait for (0 for as many as answer); broadcast sends the
   * settings to the broadcast address rather than by multicast.
   */
  @SimpleFunction
  public void StartBroadcast(String ssid, String bssid, String password, int deviceCount, boolean broadcast) {
    startBroadcast(ssid, bssid, password, deviceCount, broadcast);
  }

  void startBroadcast(String ssid, String bssid, String password, int deviceCount, boolean broadcast) {
    if (!havePermission) {
      form.askPermission("android.permission.ACCESS_FINE_LOCATION",
          new EspBroadcastPermissionHandler(this, ssid, bssid, password, deviceCount, broadcast));
      return;
    }
    // Each call builds its own task, dialog and worker thread.
    new EspSmartConfigTask(ssid, bssid, password, deviceCount, broadcast).start();
  }

  @SimpleEvent
  public void DeviceConnected(String ipAddress, String bssid) {
    EventDispatcher.dispatchEvent(this, "DeviceConnected", ipAddress, bssid);
  }

  @SimpleEvent
  public void ConfigureSucceeded() {
    EventDispatcher.dispatchEvent(this, "ConfigureSucceeded");
  }

  @SimpleEvent
  public void ConfigureFailed() {
    EventDispatcher.dispatchEvent(this, "ConfigureFailed");
  }

  @SimpleEvent
  public void BroadcastingCanceled() {
    EventDispatcher.dispatchEvent(this, "BroadcastingCanceled");
  }

  @SimpleEvent
  public void NetworkStatusChanged() {
    EventDispatcher.dispatchEvent(this, "NetworkStatusChanged");
  }

  @SimpleEvent
  public void OnError(String functionName, int errorCode, String message) {
    // Errors go through the form's dispatchOnErrorEvent rather than EventDispatcher.
    form.dispatchOnErrorEvent(this, functionName, errorCode, message);
  }

  @Override
  public void onDestroy() {
    if (networkStatusListener != null) {
      form.unregisterReceiver(networkStatusListener);
      // Nulled so that a later Initialize could register a receiver again.
      networkStatusListener = null;
    }
  }

  /**
   * One broadcast: it runs on its own thread while a dialog, whose Cancel stops it, is shown.
   */
  class EspSmartConfigTask implements IEsptouchListener {
    /**
     * Alias of the outer instance, passed to the runnables that raise its events.
     */
    final EspSmartConfig smartConfig = EspSmartConfig.this;
    /**
     * Guards thread, which the worker reads and clears when it finishes.
     */
    final Object lock = new Object();
    final String ssid;
    final String bssid;
    final String password;
    final int deviceCount;
    final boolean broadcast;
    AlertDialog dialog;
    Thread thread;

    EspSmartConfigTask(String ssid, String bssid, String password, int deviceCount, boolean broadcast) {
      this.ssid = ssid;
      this.bssid = bssid;
      this.password = password;
      this.deviceCount = deviceCount;
      this.broadcast = broadcast;
    }

    void start() {
      dialog = new AlertDialog.Builder(form).setMessage("正在配置设备联网…").setCancelable(false)
          .setNegativeButton("取消", new EspCancelListener(this)).create();
      Form.addPopup(dialog);
      dialog.show();
      // The lock is held until thread is assigned and started, so the worker's own synchronized
      // block always sees the assigned field.
      synchronized (lock) {
        thread = new Thread(() -> {
          EsptouchTask task = new EsptouchTask(ssid, bssid, password, form);
          task.setPackageBroadcast(broadcast);
          task.setEsptouchListener(this);
          // Blocks this worker thread until Esptouch returns its results for deviceCount.
          List<IEsptouchResult> results = task.executeForResults(deviceCount);
          boolean canceled;
          synchronized (lock) {
            // The task counts as canceled when, by the end, thread has already been cleared or
            // interrupted by other code.
            canceled = thread == null || thread.isInterrupted();
            // Cleared so the run is marked finished for anything that checks under the lock.
            thread = null;
          }
          form.runOnUiThread(() -> {
            // When canceled, the dialog is left alone here.
            if (!canceled) {
              Form.removePopup(dialog);
              dialog.dismiss();
            }
          });
          // Posted after the dismissal and both run on the UI thread, so the dialog is gone before
          // results are reported; this runs even after a cancel.
          form.runOnUiThread(new EspConfigResultRunnable(this, results));
        });
        thread.start();
      }
    }

    @Override
    public void onEsptouchResultAdded(IEsptouchResult result) {
      // Called on the Esptouch side for each device as it answers, so DeviceConnected can come
      // before the final result.
      form.runOnUiThread(new EspDeviceConnectedRunnable(smartConfig, result));
    }
  }

  /**
   * Told by the system of each change of the network.
   */
  class NetworkStatusListener extends BroadcastReceiver {
    final EspSmartConfig config;

    NetworkStatusListener(EspSmartConfig config) {
      this.config = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Each broadcast is turned into a NetworkStatusTask posted through the form's runOnUiThread.
      form.runOnUiThread(new NetworkStatusTask(this));
    }
  }
}
