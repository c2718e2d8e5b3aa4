/*
 * Runnable that calls the navigation task's procedure with the stored list as its only argument.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

class YailListCallTask implements Runnable {
    final NavigationTask owner;
    final YailList list;

    YailListCallTask(NavigationTask owner, YailList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.procedure.call(this.list);
    }
}
