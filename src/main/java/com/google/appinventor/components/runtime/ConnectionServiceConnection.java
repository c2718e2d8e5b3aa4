/*
 * Binds a connectivity service. On connect it wraps the binder in a ConnectivityService.Client and
 * reports it through the callback pair. On disconnect it strips that client's references and stops
 * its handler thread. The client field is the only state the two callbacks share.
 */
package com.google.appinventor.components.runtime;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;

final class ConnectionServiceConnection implements ServiceConnection {
  /**
   * Null until the service connects, and null again after it disconnects.
   */
  ConnectivityService.Client connection;
  final Context context;
  final Class serviceClass;
  final Handler.Callback callback;
  final AsyncCallbackPair pair;

  ConnectionServiceConnection(Context context, Class serviceClass, Handler.Callback callback, AsyncCallbackPair asyncCallbackPair) {
      this.context = context;
      this.serviceClass = serviceClass;
      this.callback = callback;
      this.pair = asyncCallbackPair;
  }
  
  @Override
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      this.connection = new ConnectivityService.Client(this.context, iBinder, this, this.serviceClass, this.callback);
      this.pair.onSuccess(this.connection);
  }
  
  @Override
  public void onServiceDisconnected(ComponentName componentName) {
      ConnectivityService.Client connectivityHandle = this.connection;
      // The null check makes a disconnect with no live client, such as a second one, do nothing.
      if (connectivityHandle != null) {
          connectivityHandle.pair = null;
          connectivityHandle.callback = null;
          connectivityHandle.context = null;
          connectivityHandle.handlerThread.quit();
          this.connection = null;
      }
  }
}
