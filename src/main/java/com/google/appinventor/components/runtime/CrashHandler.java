/*
 * Installs one shared uncaught-exception handler that turns a Throwable into message text and
 * shows it on the main thread. install stores the context on the single instance and registers it
 * as the default handler, so it must run before showError can use the toast fallback, which reads
 * that context. A crash on the main thread closes popups and shows the message at once; a crash on
 * any other thread is posted to the main looper instead. showError uses an AlertDialog on the
 * active Form when there is one, and otherwise a centered long toast.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.Toast;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();

    private Context context;
    private boolean reportDetails;

    /**
     * Private constructor to enforce singleton.
     */
    private CrashHandler() {
    }


    /**
     * Reads only one level of cause. When a cause exists, a null message shows up as the text null
     * in the joined string; without a cause, the message is returned as is and may be null.
     */
    private static String formatMessage(Throwable t) {
        if (t == null) {
            return "null";
        } else if (t.getCause() != null) {
            return t.getMessage() + "\n" + t.getCause().getMessage();
        } else {
            return t.getMessage();
        }
    }

    private static void showError(String error) {
        if (Form.getActiveForm() != null) {
            AlertDialog errDialog = new AlertDialog.Builder(Form.getActiveForm()).create();
            errDialog.setTitle("\u8fd0\u884c\u9519\u8bef");
            errDialog.setMessage(error);
            errDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                    "\u77e5\u9053\u4e86",
                    new DismissOnClickListener());
            errDialog.show();
        } else {
            // Only the toast is cut to its first 600 characters; the dialog shows the full
            // message.
            Toast t = Toast.makeText(instance.context,
                    error.length() > 600 ? error.substring(0, 600) : error, Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }

    static void showErrorMessage(String error) {
        showError(error);
    }

    /**
     * Installs this class as a handler for uncaught exceptions.
     * @param context Application Context
     * @param reportDetails Whether to report fine-grained error messages
     */
    public static void install(Context context, boolean reportDetails) {
        instance.context = context;
        instance.reportDetails = reportDetails;
        Thread.setDefaultUncaughtExceptionHandler(instance);
        // Posted to the main looper rather than run here, so it runs later on the UI thread.
        new Handler(Looper.getMainLooper()).post(new ShowErrorDialogTask());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String error = formatMessage(ex);
        // If on the main thread already, show dialog. If not, put this on
        // the main thread's event queue.
        if (Looper.getMainLooper().getThread() == thread) {
            Form.closePopups();
                showError("\u672a\u77e5\u9519\u8bef\uff1a" +error);
        } else {
            // This thread must not touch the UI, so the formatted message is handed to a task on
            // the main thread together with this handler.
            new Handler(Looper.getMainLooper()).post(new ClosePopupsTask(this, error));
        }
    }

}
