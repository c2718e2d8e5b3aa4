package com.google.appinventor.components.runtime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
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
 * be set before the first bind; onCreate sets it.
 */
public class ConnectivityService extends Service {
    private static final String CHANNEL_ID = "ConnectivityService";

    /**
     * Shows the client's status notification: id is the client's, title and text what it sent.
     */
    final void sendNotification(int id, String title, String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "连接服务", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title).setContentText(text).setOngoing(true).build());
    }

    /**
     * Ends the client's connection: its status notification goes.
     */
    final void closeConnection(int id) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * Starts the thread that handles the clients' messages, and the messenger that reaches it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread("ConnectivityService");
        handlerThread.start();
        messenger = new Messenger(new ServiceMessageHandler(this, handlerThread.getLooper()));
    }

    @Override
    public void onDestroy() {
        handlerThread.quit();
        super.onDestroy();
    }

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
        Context context;
        Handler.Callback callback;
        AsyncCallbackPair pair;

        @NativeMethod
        Client(Context context, IBinder binder, ServiceConnection serviceConnection, Class serviceClass, Handler.Callback callback) {
            connection = serviceConnection;
            this.serviceClass = serviceClass;
            this.context = context;
            this.callback = callback;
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

        /**
         * Calls the public static one-argument method of cls in the service and waits up to
         * timeout ms for its result: null when it failed or took longer.
         */
        public Object invoke(Class cls, String methodName, Class[] types, Object arg, long timeout)
                throws RemoteException, InterruptedException {
            int id;
            synchronized (this) {
                id = nextId++;
            }
            Object[] slot = new Object[1];
            pending.put(id, slot);
            try {
                // The reply is stored under the slot's monitor, so it can't come before the wait.
                synchronized (slot) {
                    send(-2, new Object[]{id, cls, methodName, types, arg});
                    slot.wait(timeout);
                }
                return slot[0];
            } finally {
                pending.remove(id);
            }
        }
    }

    /**
     * Binds to the service; callback gets the client once connected. svc is the Server class that
     * the service makes for the client, and cb gets the service's messages with a positive code.
     */
    public static void connect(Context ctx, Class svc, AsyncCallbackPair<Client> callback, Handler.Callback cb) {
        Intent intent = new Intent(ctx, ConnectivityService.class);
        if (!ctx.bindService(intent, new ConnectionServiceConnection(ctx, svc, cb, callback), Context.BIND_AUTO_CREATE)) {
            callback.onFailure("无法连接服务");
        }
    }

    /**
     * Closes the client's connection in the service, then unbinds it.
     */
    public static void disconnect(Context ctx, Client client) {
        try {
            client.sendClientId();
        } catch (RemoteException e) {
            Log.e("ConnectivityService", e.toString());
        }
        ctx.unbindService(client.connection);
        client.handlerThread.quit();
        client.remote = null;
    }
}
