/*
 * Handles messages sent to a connectivity service; a message without a replyTo messenger gets no
 * reply. The what code picks the request: -1 creates a server from a class and replies with a new
 * id, and -2 calls a named method reflectively and replies with a three-slot array. A -3 message
 * closes a connection or sends a notification. A throwable escaping handleRequest is shown as a
 * short toast rather than propagating.
 */
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

class ServiceMessageHandler extends Handler {

    final ConnectivityService service;

    /**
     * Holds each allocated id with the server created for it.
     */
    private ConcurrentHashMap servers;

    private int nextId;

    ServiceMessageHandler(ConnectivityService service, Looper looper) {
        super(looper);
        servers = new ConcurrentHashMap();
        nextId = 1;
        this.service = service;
    }

    /**
     * Synchronized, so two concurrent allocations never get the same id. Ids restart at 1 whenever
     * the map is empty and otherwise go up by one. Example: with ids 1 and 2 stored, the next id
     * is 3.
     */
    private synchronized int allocateId() {
        if(servers.size() == 0)
            nextId = 1;
        return nextId++;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            handleRequest(message);
        }
        catch(Throwable throwable) {
            Toast.makeText(service.getApplicationContext(), throwable.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void handleRequest(Message message) {
        Messenger messenger = message.replyTo;
        if(messenger != null) {
            Message response = obtainMessage();
            // The reply keeps the request's what code, so the sender can match it.
            response.what = message.what;
            // -1: instantiate a server class and reply with its id
            if(message.what == -1 && (message.obj instanceof Class)) {
                try {
                    ConnectivityService.Server server = (ConnectivityService.Server)((Class)message.obj).newInstance();
                    int i = allocateId();
                    servers.put(i, server);
                    response.arg1 = i;
                }
                catch(Exception exception) {
                    // On failure arg1 stays 0, which is never a valid id, and obj carries the
                    // exception.
                    response.obj = exception;
                }
            }
            // -2: reflective method call, reply is {tag, result, error}
            if(message.what == -2 && (message.obj instanceof Object[])) {
                Object request[] = (Object[])message.obj;
                Object reply[] = new Object[3];
                // The request array holds a tag, a class, a method name, parameter types and one
                // argument; slot 0 of the reply echoes the tag.
                reply[0] = request[0];
                Class serverClass = (Class)request[1];
                try {
                    Method method = serverClass.getMethod((String)request[2], (Class[])request[3]);
                    reply[1] = method.invoke(request, new Object[] {
                        request[4]
                    });
                }
                catch(Throwable throwable) {
                    // A failed lookup or call lands in slot 2, with slot 1 left null.
                    reply[2] = throwable;
                }
                response.obj = reply;
            }
            if(message.what == -3) {
                if(message.obj instanceof Integer) {
                    service.closeConnection(((Integer)message.obj).intValue());
                    // arg1 tells which action ran: 2 for a close, 1 for a notification; a payload
                    // of any other type sets arg2 to 1 instead.
                    response.arg1 = 2;
                } else if(message.obj instanceof Object[]) {
                    Object args[] = (Object[])message.obj;
                    // The payload must be an Integer id followed by two strings.
                    service.sendNotification(((Integer)args[0]).intValue(), (String)args[1], (String)args[2]);
                    response.arg1 = 1;
                } else {
                    response.arg2 = 1;
                }
            }
            try {
                messenger.send(response);
            }
            catch(RemoteException e) {
                // If the receiver is gone, the error is only logged and the reply is dropped.
                Log.e("ConnectivityService", e.toString());
            }
        }
    }
}
