package com.google.appinventor.components.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class ChoiceMessageHandler extends Handler {
    final ConnectivityService.Client owner;
    final Context context;
    final Callback callback;

    ChoiceMessageHandler(ConnectivityService.Client serviceClient, Looper looper, Context context, Callback callback) {
        super(looper);
        this.owner = serviceClient;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        // Any throwable is shown as a toast instead of propagating, so this handler's looper keeps
        // processing messages.
        try {
            this.processMessage(message);
        } catch (Throwable throwable) {
            Toast.makeText(this.context, throwable.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void processMessage(Message message) {
        // Only a positive id replaces the stored service id; zero or negative values are ignored.
        if (message.what == -1) {
            if (message.arg1 > 0) {
                this.owner.clientId = message.arg1;
            }
        } else if (message.what == -2) {
            // reply[0] keys the pending reply slot, [1] is the result and [2] an error. The
            // result is stored only when there is no error, but the waiter is woken either way.
            if (message.obj instanceof Object[]) {
                Object[] reply = (Object[]) message.obj;
                Object[] slot = (Object[]) this.owner.pending.get((Integer) reply[0]);
                if (slot != null) {
                    // The waiting thread is woken through the reply slot's monitor.
                    synchronized (slot) {
                        if (reply[2] == null) {
                            slot[0] = reply[1];
                        }
                        slot.notifyAll();
                    }
                }
            }
        } else if (message.what > 0 && this.callback != null) {
            this.callback.handleMessage(message);
        }
    }
}
