package com.google.appinventor.components.runtime;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.appinventor.components.annotations.NativeMethod;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bound service reached through a Messenger. onBind returns messenger's binder, so messenger must
 * be set before the first bind; onCreate is native.
 */
public class ConnectivityService extends Service {
    final native void l(int i, String s, String s2);

    final native void l(int i);

    @Override
    public native void onCreate();

    private Messenger messenger;
    private HandlerThread handlerThread;

    public ConnectivityService() {
        Log.i("ConnectivityService", "构造: " + hashCode());
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("ConnectivityService", "onBind");
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("ConnectivityService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i("ConnectivityService", "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ConnectivityService", "onStartCommand");
        // With START_NOT_STICKY, if the process is killed the system does not restart the service
        // until a new start request arrives.
        return START_NOT_STICKY;
    }

    public interface Server {
        void stop();
    }
    
    /**
     * Client side of the link. It wraps the service's binder and receives replies on its own
     * HandlerThread through localMessenger.
     */
    static class Client {
        private int nextId = 1;
        ConcurrentHashMap pending = new ConcurrentHashMap();
        int clientId = 0;
        Messenger remote;
        ServiceConnection connection;
        private Class serviceClass;
        HandlerThread handlerThread;
        Messenger localMessenger;

        @NativeMethod
        Client(Context context, IBinder binder, ServiceConnection serviceConnection, Class serviceClass, Handler.Callback callback) {
            connection = serviceConnection;
            this.serviceClass = serviceClass;
            remote = new Messenger(binder);
            handlerThread = new HandlerThread("ClientMessengerHandlerThread");
            handlerThread.start();
            localMessenger = new Messenger(
                    new ChoiceMessageHandler(this, handlerThread.getLooper(), context, callback)
            );
            // The handshake is sent at once: what = -1 carries the service class and the reply
            // messenger. A RemoteException becomes unchecked, so construction fails rather than
            // leaving an unregistered client.
            Message msg = Message.obtain();
            msg.what = -1;
            msg.obj = serviceClass;
            msg.replyTo = localMessenger;
            try {
                remote.send(msg);
            } catch (RemoteException ex) {
                throw new RuntimeException(ex);
            }
        }

        /**
         * Code -3 carries either the bare clientId here or an array in sendClientInfo.
         */
        public void sendClientId() throws RemoteException {
            send(-3, clientId);
        }

        public void send(int code, Object obj) throws RemoteException {
            if (remote == null) {
                throw new IllegalStateException();
            }
            Message msg = Message.obtain();
            msg.what = code;
            msg.obj = obj;
            // replyTo is set on every message so the service can answer this client.
            msg.replyTo = localMessenger;
            remote.send(msg);
        }

        public void sendClientInfo(String actionName, String eventName) throws RemoteException {
            send(-3, new Object[]{clientId, actionName, eventName});
        }
    }

    public static native void connect(Context ctx, Class svc, AsyncCallbackPair<Client> callback, Handler.Callback cb);

    public static native void disconnect(Context ctx, Client client);
}
