package com.google.appinventor.components.runtime;

class SubscribeTask implements Runnable {
    final SubscribeResultHandler task;

    SubscribeTask(SubscribeResultHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Fires Subscribed with the topic and qos held by the result handler.
        this.task.callback.owner.Subscribed(this.task.topic, this.task.qos);
    }
}
