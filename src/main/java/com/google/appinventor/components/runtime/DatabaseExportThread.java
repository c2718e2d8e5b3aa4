/*
 * Copies the SQLite database file to an external file on a worker thread. On success it posts a
 * callback to the UI thread, and an I/O failure is reported through OnError.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.YailProcedure;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DatabaseExportThread extends Thread{
    final SQLite sqlite;
    final String exportName;
    final YailProcedure procedure;

    DatabaseExportThread(SQLite sqlite, String exportName, YailProcedure procedure) {
        this.sqlite = sqlite;
        this.exportName = exportName;
        this.procedure = procedure;
    }

    @Override
    public void run() {
        InputStream databaseFile = null;
        OutputStream exportFile = null;

        try {
            // The source is the database that sqlite.databaseName names, located through the form.
            databaseFile = new FileInputStream(sqlite.form.getDatabasePath(sqlite.databaseName));
            exportFile = new FileOutputStream(FileUtil.getExternalFile(exportName));

            byte[] buffer = new byte[1024];
            int length;

            // Copies in 1024-byte blocks. The loop ends when read returns -1 at end of stream, and
            // also on a 0-byte read.
            while (0 < (length = databaseFile.read(buffer))) {
                exportFile.write(buffer, 0, length);
            }

            // Posted only after the whole file has been written, so the success callback never
            // sees a partial copy.
            sqlite.form.runOnUiThread(new CallbackRunnable2(this));

        } catch (IOException e) {
            // Reports with error code -69 and the exception's message.
            sqlite.OnError("ExportDatabase", -69, e.getMessage());
        } finally {
            // Both streams are closed on every path, and a failure while closing is ignored.
            try {
                if (databaseFile != null) {
                    databaseFile.close();
                }

                if (exportFile != null) {
                    exportFile.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
