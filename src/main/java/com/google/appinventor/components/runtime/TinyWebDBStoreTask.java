/*
 * Runnable that hands a tag and its value to the TinyWebDB component's handleValue when run.
 */
package com.google.appinventor.components.runtime;

class TinyWebDBStoreTask implements Runnable {
    final TinyWebDB owner;
    final String tag;
    final Object value;

    TinyWebDBStoreTask(TinyWebDB owner, String tag, Object value) {
        this.owner = owner;
        this.tag = tag;
        this.value = value;
    }

    @Override
    public void run() {
        owner.handleValue(this.tag, this.value);
    }
}
