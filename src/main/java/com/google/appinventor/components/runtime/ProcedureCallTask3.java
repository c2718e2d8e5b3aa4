/*
 * Runnable that calls the SelectAsyncTask's YAIL procedure with the query's result list.
 * SelectAsyncTask posts it to the UI thread.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

class ProcedureCallTask3 implements Runnable {
    final YailList results;
    final SelectAsyncTask task;


    ProcedureCallTask3(SelectAsyncTask selectAsyncTask, YailList results) {
        this.task = selectAsyncTask;
        this.results = results;
    }


    @Override
    public void run() {
        this.task.procedure.call(this.results);
    }
}
