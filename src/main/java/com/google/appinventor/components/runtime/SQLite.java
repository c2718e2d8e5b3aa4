package com.google.appinventor.components.runtime;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A SQLite database of the app. Every statement runs on the component's one database thread, so a
 * transaction (which SQLite holds for the thread that began it) covers the statements after it.
 * The functions that give a value wait for the thread; the Async ones hand their result to a
 * procedure on the main thread. Failures go to OnError.
 */
public class SQLite extends AndroidNonvisibleComponent {
  private static final String READ_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
  private static final String WRITE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

  // Whether reading and writing the device's storage were granted, for files on it.
  static boolean haveReadPermission;
  static boolean haveWritePermission;

  String databaseName = "SQLite.db";
  private int databaseVersion = 1;
  DatabaseHelper dbHelper;
  private final ExecutorService databaseThread = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task, "SQLite");
    thread.setDaemon(true);
    return thread;
  });

  /**
   * Opens the database file and counts the transactions begun on it.
   */
  static class DatabaseHelper extends SQLiteOpenHelper {
    final SQLite sqlite;
    SQLiteDatabase db;
    int transactionDepth;

    DatabaseHelper(SQLite sqlite, String name, int version) {
      super(sqlite.form, name, null, version);
      this.sqlite = sqlite;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * An older version than the file's is taken as it is; DatabaseDowngrade tells.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      sqlite.form.runOnUiThread(new DatabaseDowngradeTask(this, oldVersion, newVersion));
    }
  }

  public SQLite(ComponentContainer container) {
    super(container.$form());
    open();
  }

  /**
   * Runs the task on the database thread and waits for it; its failure is thrown here.
   */
  void runSync(Runnable task) {
    try {
      databaseThread.submit(task).get();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (ExecutionException e) {
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new RuntimeException(e.getCause());
    }
  }

  /**
   * (Re)opens the database under its name and version; transactions left open are rolled back.
   */
  private void open() {
    runSync(() -> {
      close();
      dbHelper = new DatabaseHelper(this, databaseName, databaseVersion);
      dbHelper.db = dbHelper.getWritableDatabase();
    });
  }

  private void close() {
    if (dbHelper != null) {
      new TransactionEndTask(dbHelper).run();
      dbHelper.close();
    }
  }

  @SimpleProperty
  public String DatabaseName() {
    return databaseName;
  }

  @DesignerProperty(editorType = "string", defaultValue = "SQLite.db")
  @SimpleProperty
  public void DatabaseName(String name) {
    databaseName = name;
    open();
  }

  @SimpleProperty
  public int DatabaseVersion() {
    return databaseVersion;
  }

  /**
   * A version below the file's raises DatabaseDowngrade.
   */
  @DesignerProperty(editorType = "non_negative_integer", defaultValue = "1")
  @SimpleProperty
  public void DatabaseVersion(int version) {
    databaseVersion = version;
    open();
  }

  @SimpleEvent
  public void DatabaseDowngrade(int oldVersion, int newVersion) {
    EventDispatcher.dispatchEvent(this, "DatabaseDowngrade", oldVersion, newVersion);
  }

  /**
   * Reported on the main thread: to the OnError handler, else to the screen's ErrorOccurred.
   */
  @SimpleEvent
  public void OnError(String functionName, int errorCode, String message) {
    form.runOnUiThread(new ErrorEventRunnable(form, this, functionName, errorCode, message));
  }

  // Values and rows

  /**
   * Each column gets the value at its index: numbers as numbers, anything else as text.
   */
  ContentValues buildContentValues(YailList columns, YailList values) {
    ContentValues contentValues = new ContentValues();
    for (int i = 0; i < columns.size(); i++) {
      Object value = values.getObject(i);
      if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
        contentValues.put(columns.getString(i), ((Number) value).longValue());
      } else if (value instanceof Number) {
        contentValues.put(columns.getString(i), ((Number) value).doubleValue());
      } else {
        contentValues.put(columns.getString(i), String.valueOf(value));
      }
    }
    return contentValues;
  }

  /**
   * The cursor's rows, each a list of its values (NULL as ""), and closes it.
   */
  List<YailList> cursorToDataList(Cursor cursor) {
    List<YailList> rows = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        Object[] row = new Object[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
          switch (cursor.getType(i)) {
            case Cursor.FIELD_TYPE_NULL:
              row[i] = "";
              break;
            case Cursor.FIELD_TYPE_INTEGER:
              row[i] = cursor.getLong(i);
              break;
            case Cursor.FIELD_TYPE_FLOAT:
              row[i] = cursor.getDouble(i);
              break;
            default:
              row[i] = cursor.getString(i);
          }
        }
        rows.add(YailList.makeList(row));
      }
    } finally {
      cursor.close();
    }
    return rows;
  }

  // Statements

  /**
   * Runs a statement that gives no rows, with its ? arguments; the procedure is called after it.
   */
  @SimpleFunction
  public void ExecuteAsync(String sql, YailList args, YailProcedure callback) {
    databaseThread.execute(new ExecuteSqlRunnable(this, sql, args, callback));
  }

  /**
   * Runs the statements of a file, separated by ';'; the procedure gets their number.
   */
  @SimpleFunction
  public void ExecuteFileAsync(String path, YailProcedure callback) {
    if (!haveReadPermission && MediaUtil.isExternalFile(path) && form.isDeniedPermission(READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION, new ExecuteFilePermissionHandler(this, path, callback));
      return;
    }
    databaseThread.execute(new SqlExecuteRunnable(this, path, callback));
  }

  int executeScript(String path) throws IOException {
    String script = new String(IOUtils.readStreamClosed(FileUtil.openInputStream(form, path)), StandardCharsets.UTF_8);
    int count = 0;
    StringBuilder statement = new StringBuilder();
    boolean quoted = false;
    for (char c : (script + ";").toCharArray()) {
      if (c == '\'') {
        quoted = !quoted;
      }
      if (c == ';' && !quoted) {
        if (!statement.toString().trim().isEmpty()) {
          dbHelper.db.execSQL(statement.toString());
          count++;
        }
        statement.setLength(0);
      } else {
        statement.append(c);
      }
    }
    return count;
  }

  /**
   * Inserts the rows of a comma-separated file into the table: its first line names the columns.
   * The procedure gets the number of rows.
   */
  @SimpleFunction
  public void InsertFileAsync(String tableName, String path, YailProcedure callback) {
    if (!haveReadPermission && MediaUtil.isExternalFile(path) && form.isDeniedPermission(READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION, new SQLiteInsertFilePermissionHandler(this, tableName, path, callback));
      return;
    }
    databaseThread.execute(new SQLiteInsertTask(this, tableName, path, callback));
  }

  int insertFile(String tableName, String path) throws IOException {
    try (BufferedReader reader = new BufferedReader(
        new InputStreamReader(FileUtil.openInputStream(form, path), StandardCharsets.UTF_8))) {
      String header = reader.readLine();
      if (header == null) {
        return 0;
      }
      YailList columns = YailList.makeList(header.split(",", -1));
      int count = 0;
      for (String line; (line = reader.readLine()) != null; ) {
        if (!line.isEmpty()) {
          dbHelper.db.insertOrThrow(tableName, null, buildContentValues(columns, YailList.makeList(line.split(",", -1))));
          count++;
        }
      }
      return count;
    }
  }

  // Queries

  /**
   * The rows that a query with its ? arguments gives.
   */
  @SimpleFunction
  public YailList SelectSQL(String sql, YailList args) {
    List<YailList> rows = new ArrayList<>();
    runSync(() -> rows.addAll(cursorToDataList(dbHelper.db.rawQuery(sql, args.toStringArray()))));
    return YailList.makeList(rows);
  }

  @SimpleFunction
  public void SelectSQLAsync(String sql, YailList args, YailProcedure callback) {
    databaseThread.execute(new SelectAsyncTask(this, sql, args, callback));
  }

  /**
   * A query built from its parts; an empty part is left out.
   */
  @SimpleFunction
  public void SelectAsync(boolean distinct, String table, YailList columns, String selection,
      YailList selectionArgs, String groupBy, String having, String orderBy, String limit,
      YailProcedure callback) {
    databaseThread.execute(new SelectAsyncRunnable(this, distinct, table, columns, selection, selectionArgs,
        groupBy, having, orderBy, limit, callback));
  }

  /**
   * The procedure gets the new row's id.
   */
  @SimpleFunction
  public void InsertAsync(String table, YailList columns, YailList values, YailProcedure callback) {
    databaseThread.execute(new InsertAsyncRunnable(this, table, columns, values, callback));
  }

  /**
   * Inserts the row, or replaces the row it conflicts with; the procedure gets its id.
   */
  @SimpleFunction
  public void ReplaceAsync(String table, YailList columns, YailList values, YailProcedure callback) {
    databaseThread.execute(new ReplaceRunnable(this, table, columns, values, callback));
  }

  /**
   * The procedure gets the number of rows changed.
   */
  @SimpleFunction
  public void UpdateAsync(String table, YailList columns, YailList values, String whereClause,
      YailList whereArgs, YailProcedure callback) {
    databaseThread.execute(new SqliteUpdateTask(this, table, columns, values, whereClause, whereArgs, callback));
  }

  /**
   * The procedure gets the number of rows deleted.
   */
  @SimpleFunction
  public void DeleteAsync(String table, String whereClause, YailList whereArgs, YailProcedure callback) {
    databaseThread.execute(new DeleteAsyncTask(this, table, whereClause, whereArgs, callback));
  }

  @SimpleFunction
  public int CountRows(String table) {
    int[] count = new int[1];
    runSync(new RowCountRunnable(this, table, count));
    return count[0];
  }

  @SimpleFunction
  public boolean TableExists(String table) {
    int[] count = new int[1];
    runSync(new SQLiteTableExistsTask(this, table, count));
    return count[0] > 0;
  }

  @SimpleFunction
  public YailList GetTableNames() {
    ArrayList<String> names = new ArrayList<>();
    runSync(new TableNameLoader(this, names));
    return YailList.makeList(names);
  }

  // Transactions

  @SimpleFunction
  public void BeginTransaction() {
    runSync(new SQLiteTransactionRunnable(dbHelper));
  }

  @SimpleFunction
  public void CommitTransaction() {
    runSync(new CommitTransactionTask(dbHelper));
  }

  @SimpleFunction
  public void RollbackTransaction() {
    runSync(new RollbackTransactionRunnable(dbHelper));
  }

  // The database file

  /**
   * Copies the database file to path (on the device's storage unless it starts with '/'); the
   * procedure is called after it.
   */
  @SimpleFunction
  public void ExportDatabase(String path, YailProcedure callback) {
    if (!haveWritePermission && form.isDeniedPermission(WRITE_PERMISSION)) {
      form.askPermission(WRITE_PERMISSION, new SQLiteExportPermissionHandler(this, path, callback));
      return;
    }
    new DatabaseExportThread(this, path, callback).start();
  }

  /**
   * Replaces the database file with the file at path and opens it; the procedure is called after it.
   */
  @SimpleFunction
  public void ImportDatabase(String path, YailProcedure callback) {
    if (!haveReadPermission && MediaUtil.isExternalFile(path) && form.isDeniedPermission(READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION, new ImportDatabaseHandler(this, path, callback));
      return;
    }
    boolean[] imported = new boolean[1];
    runSync(() -> {
      try {
        byte[] data = IOUtils.readStreamClosed(FileUtil.openInputStream(form, path));
        close();
        try (OutputStream out = new FileOutputStream(form.getDatabasePath(databaseName))) {
          out.write(data);
        }
        imported[0] = true;
      } catch (IOException e) {
        OnError("ImportDatabase", -68, e.getMessage());
      }
    });
    open();
    if (imported[0]) {
      callback.call();
    }
  }
}
