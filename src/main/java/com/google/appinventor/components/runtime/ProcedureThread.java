/*
 * Runs a procedure on its own thread and posts its result, wrapped in ObjectCallRunnable, to the
 * active form's UI thread. A RuntimeException is rethrown with a new message. The message says UI
 * components can't be touched from a background thread when the cause chain holds a
 * CalledFromWrongThreadException; otherwise it carries the root cause's message.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

public final class ProcedureThread extends Thread {
    final YailProcedure procedure;
    final YailProcedure callback;

    public ProcedureThread(YailProcedure runnableProcedure,
                           YailProcedure resultHandler) {
        super();
        procedure = runnableProcedure;
        callback = resultHandler;
    }

    @Override
    public void run() {
        try {
            Object result = this.procedure.call();
            Form.getActiveForm().runOnUiThread(new ObjectCallRunnable(this, result));
        } catch (RuntimeException exception) {
            // The loop tests each link's class name by suffix before moving to its cause. It
            // leaves at the first match, or throws as soon as a link has no cause.
            for (Throwable error = exception; !error.getClass().getName().endsWith("$CalledFromWrongThreadException"); error = error.getCause()) {
                if (error.getCause() == null) {
                    throw new RuntimeException("后台线程运行出错：" + error.getMessage());
                }
            }
            throw new RuntimeException("不能在后台线程里面访问界面组件");
        }
    }
}
