/*
 * Holds one string and, when run, calls the owning JsValueCallback's procedure with that string as
 * its argument.
 */
package com.google.appinventor.components.runtime;

class ProcedureCallRunnable2 implements Runnable {
    final JsValueCallback owner;
    final String text;

    ProcedureCallRunnable2(JsValueCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        this.owner.procedure.call(this.text);
    }
}
