/*
 * Wraps a Paho MQTT client as a non-visible component. Block-facing properties hold the connection
 * settings. Connect, Publish, Subscribe and Unsubscribe delegate to an inner MqttConnection, which
 * queues the blocking Paho calls as tasks on a background HandlerThread. Paho callbacks for lost
 * connections and arriving messages are posted back to the UI thread through the form, and results
 * surface as events dispatched through EventDispatcher. The outer component owns the connection
 * reference: it is created lazily on Connect and dropped on Disconnect or delete, and the settings
 * are read when connect builds a new client.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttClient extends AndroidNonvisibleComponent implements Deleteable {
    private static final String ANDROID_ID = "android_id";
    boolean automaticReconnect;
    /**
     * Null until the first Connect and again after Disconnect or onDelete; IsConnected treats null
     * as not connected.
     */
    private MqttConnection connection;
    private String clientId;
    int connectionTimeout = 10;
    private String serverUri = "tcp://broker.hivemq.com:1883";
    int keepAliveInterval = 60;
    String password = "";
    /**
     * In seconds; connect converts it to milliseconds for the Paho client's time-to-wait, e.g. 30
     * becomes 30000.
     */
    private int waitTimeout = 30;
    String username = "";

    public MqttClient(ComponentContainer container) {
        super(container.$form());
        this.clientId = defaultClientId();
        this.form.registerForOnClear(new MqttClearListener(this));
    }

    // Default client id derived from the device's Android id
    private String defaultClientId() {
        // The prefix is followed by the device's Settings.Secure ANDROID_ID, so a device keeps the
        // same id unless ClientId overrides it.
        return "mqttapp-" + Settings.Secure.getString(this.form.getApplicationContext().getContentResolver(), ANDROID_ID);
    }

    public void AutomaticReconnect(boolean automaticReconnect) {
        this.automaticReconnect = automaticReconnect;
    }

    public boolean AutomaticReconnect() {
        return this.automaticReconnect;
    }

    @DesignerProperty(defaultValue = "", editorType = "string")
    @SimpleProperty
    public void ClientId(String clientId) {
        // Null, empty or whitespace-only values are ignored and the previous id stays; other
        // values are stored trimmed, e.g. " dev1 " becomes "dev1".
        if (clientId != null && clientId.trim().length() > 0) {
            this.clientId = clientId.trim();
        }
    }

    @SimpleProperty
    public String ClientId() {
        return this.clientId;
    }

    @SimpleFunction
    public void Connect() {
        // The connection object is reused across Connect calls; its connect rejects the call with
        // -3 when already connected.
        if (this.connection == null) {
            this.connection = new MqttConnection();
        }
        this.connection.connect();
    }


    @SimpleEvent
    public void Connected() {
        EventDispatcher.dispatchEvent(this, "Connected");
    }


    @SimpleEvent
    public void ConnectionLost(String reason) {
        // Null reasons are dropped, but an empty string still fires the event, which is what
        // Disconnect sends.
        if (reason != null) {
            EventDispatcher.dispatchEvent(this, "ConnectionLost", reason);
        }
    }

    @DesignerProperty(defaultValue = "10", editorType = "integer")
    @SimpleProperty
    public void ConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    @SimpleProperty
    public int ConnectionTimeout() {
        return this.connectionTimeout;
    }


    @SimpleFunction
    public void Disconnect() {
        if (this.connection != null) {
            this.connection.disconnect();
            // Dropping the reference makes the next Connect build a fresh MqttConnection, and
            // IsConnected reports false immediately.
            this.connection = null;
            ConnectionLost("");
        }
    }


    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void KeepAliveInterval(int keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
    }

    @SimpleProperty
    public int KeepAliveInterval() {
        return this.keepAliveInterval;
    }

    @SimpleEvent
    public void MessageReceived(String topic, String message) {
        if (topic != null && message != null) {
            EventDispatcher.dispatchEvent(this, "MessageReceived", topic, message);
        }
    }

    @SimpleEvent
    public void MessageSent(String topic, String message) {
        if (topic != null && message != null) {
            EventDispatcher.dispatchEvent(this, "MessageSent", topic, message);
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "string")
    @SimpleProperty
    public void Password(String password) {
        this.password = password;
    }

    @SimpleProperty
    public String Password() {
        return this.password;
    }

    @SimpleEvent
    public void OnError(String functionName, int errorNumber, String message) {
        this.form.dispatchOnErrorEvent(this, functionName, errorNumber, message);
    }

    @SimpleFunction
    public void Publish(String topic, String message, boolean retained, int qos) {
        // Checked here and again inside MqttConnection; error number -1 means not connected.
        if (!IsConnected()) {
            OnError("Publish", -1, "未连接");
        } else {
            this.connection.publish(topic, message, retained, qos);
        }
    }


    @DesignerProperty(defaultValue = "tcp://broker.hivemq.com:1883", editorType = "string")
    @SimpleProperty
    public void ServerUri(String serverUri) {
        this.serverUri = serverUri;
    }

    @SimpleProperty
    public String ServerUri() {
        return this.serverUri;
    }

    @SimpleFunction
    public void Subscribe(String topic, int qos) {
        if (!IsConnected()) {
            OnError("Subscribe", -1, "未连接");
        } else {
            this.connection.subscribe(topic, qos);
        }
    }

    @SimpleEvent
    public void Subscribed(String topic, int qos) {
        EventDispatcher.dispatchEvent(this, "Subscribed", topic, qos);
    }

    @SimpleFunction
    public void Unsubscribe(String topic) {
        if (!IsConnected()) {
            OnError("Unsubscribe", -1, "未连接");
        } else {
            this.connection.unsubscribe(topic);
        }
    }

    @SimpleEvent
    public void Unsubscribed(String topic) {
        EventDispatcher.dispatchEvent(this, "Unsubscribed", topic);
    }

    @DesignerProperty(defaultValue = "", editorType = "string")
    @SimpleProperty
    public void Username(String username) {
        this.username = username;
    }

    @SimpleProperty
    public String Username() {
        return this.username;
    }

    @DesignerProperty(defaultValue = "30", editorType = "integer")
    @SimpleProperty
    public void WaitTimeout(int waitTimeout) {
        this.waitTimeout = waitTimeout;
    }

    @SimpleProperty
    public int WaitTimeout() {
        return this.waitTimeout;
    }

    @SimpleFunction
    public boolean IsConnected() {
        // True only when a connection exists and its Paho client reports connected.
        return this.connection != null && this.connection.isClientConnected();
    }


    @Override
    public void onDelete() {
        // Tears down like Disconnect but fires no ConnectionLost event.
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
    }

    /**
     * Implements Paho's MqttCallback and owns the Paho client plus the Handler of its worker
     * thread; the mutating methods are synchronized on this object so client and handler change
     * together.
     */
    class MqttConnection implements MqttCallback {
        private Handler handler;
        org.eclipse.paho.client.mqttv3.MqttClient client;
        final MqttClient mqttClient = MqttClient.this;

        private MqttConnection() {
        }

        private synchronized void disconnect() {
            if (this.client != null) {
                // Client and handler are detached under the lock before the close task is queued,
                // so later calls see no client while the close runs on the old worker thread.
                org.eclipse.paho.client.mqttv3.MqttClient oldClient = this.client;
                this.client = null;
                Handler oldHandler = this.handler;
                this.handler = null;
                oldHandler.post(new CloseClientTask(this, oldClient, oldHandler));
            }
        }

        private synchronized void connect() {
            // Checks run in order: network (-2), already connected (-3), then client creation
            // (-4).
            if (!isNetworkAvailable()) {
                OnError("connect", -2, "设备未连接网络");
            } else if (isClientConnected()) {
                OnError("connect", -3, "已连接");
            } else {
                // The worker thread is started once and reused while the handler survives;
                // disconnect clears the handler, so the next connect starts a new thread.
                if (this.handler == null) {
                    HandlerThread handlerThread = new HandlerThread("HandlerThread-MqttService");
                    handlerThread.start();
                    this.handler = new Handler(handlerThread.getLooper());
                }
                try {
                    // serverUri and clientId are read here, so changes to those properties take
                    // effect only on the next Connect; MemoryPersistence keeps in-flight state in
                    // memory only.
                    this.client = new org.eclipse.paho.client.mqttv3.MqttClient(serverUri, MqttClient.this.clientId, new MemoryPersistence());
                } catch (MqttException e) {
                    OnError("connect", -4, "连接失败：" + e.getMessage());
                    return;
                }
                // Callback and wait time are set before the connect task is posted, so callbacks
                // raised during connecting reach this object.
                this.client.setCallback(this);
                this.client.setTimeToWait(waitTimeout * 1000);
                // The network connect runs on the worker thread, leaving the caller's thread
                // unblocked.
                this.handler.post(new ConnectTask(this));
            }
        }

        private synchronized void unsubscribe(String topic) {
            if (!isClientConnected()) {
                OnError("unsubscribe", -1, "未连接");
            } else if (topic == null || topic.length() == 0) {
                OnError("unsubscribe", -11, "主题不能为空");
            } else {
                this.handler.post(new MqttUnsubscribeRunnable(this, topic));
            }
        }

        private synchronized void subscribe(String topic, int qos) {
            if (!isClientConnected()) {
                OnError("subscribe", -1, "未连接");
            } else if (topic == null || topic.length() == 0) {
                OnError("subscribe", -11, "主题不能为空");
            } else {
                this.handler.post(new MqttSubscribeTask(this, topic, qos));
            }
        }

        /**
         * Same guards as subscribe; only the topic is checked, not the message.
         */
        private synchronized void publish(String topic, String message, boolean retained, int qos) {
            if (!isClientConnected()) {
                OnError("publish", -1, "未连接");
            } else if (topic == null || topic.length() == 0) {
                OnError("publish", -11, "主题不能为空");
            } else {
                this.handler.post(new MqttPublishRunnable(this, message, qos, retained, topic));
            }
        }

        private boolean isNetworkAvailable() {
            // A null active network counts as offline.
            NetworkInfo info = ((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // An active network that exists but is not connected also counts as offline.
            if (info == null || !info.isConnected()) {
                return false;
            }
            return true;
        }

        private synchronized boolean isClientConnected() {
            return this.client != null && this.client.isConnected();
        }

        /**
         * Paho calls this on its own thread; the event work is forwarded to the UI thread through
         * the form.
         */
        public void connectionLost(Throwable throwable) {
            form.runOnUiThread(new ConnectionLostTask(this, throwable));
        }

        /**
         * Delivery acknowledgements are not acted on here.
         */
        public void deliveryComplete(IMqttDeliveryToken token) {
        }

        public void messageArrived(String topic, MqttMessage mqttMessage) {
            // Null messages are dropped before anything is posted to the UI thread.
            if (mqttMessage != null) {
                form.runOnUiThread(new MessageReceivedTask(this, topic, mqttMessage));
            }
        }
    }
}
