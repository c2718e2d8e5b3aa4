/*
 * Runs the SQLite component on a RecordingForm. Async calls queue statements on the database
 * thread, and the procedures made by result() append "label [args]" to results once the main
 * looper runs. settle() first makes a synchronous CountRows call that waits behind earlier work,
 * then idles the looper, so the results are complete when a test checks them. Errors and version
 * downgrades reach the form as OnError and DatabaseDowngrade events.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import gnu.mapping.ProcedureN;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SQLite component on a running screen; the Async results reach their procedures on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteComponentTest {
  /**
   * NONE is the empty argument list passed to statements that bind nothing.
   */
  private static final YailList NONE = YailList.makeEmptyList();
  private RecordingForm form;
  private SQLite db;
  // What the procedures were given: "label [args]".
  private final List<String> results = new ArrayList<>();

  @Before
  public void setUp() {
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    db = new SQLite(form);
    form.handle(db, "SQLite1", "OnError", "DatabaseDowngrade");
  }

  private YailProcedure result(String label) {
    return YailProcedure.create(new ProcedureN() {
      @Override
      public Object applyN(Object[] args) {
        results.add(label + " " + Arrays.deepToString(toArrays(args)));
        return null;
      }
    });
  }

  /**
   * Turns YailLists, nested ones included, into arrays so that deepToString prints them as [a, b].
   * The clone leaves the caller's array unchanged.
   */
  private static Object[] toArrays(Object[] values) {
    Object[] out = values.clone();
    for (int i = 0; i < out.length; i++) {
      if (out[i] instanceof YailList) {
        out[i] = toArrays(((YailList) out[i]).toArray());
      }
    }
    return out;
  }

  private static YailList list(Object... items) {
    return YailList.makeList(items);
  }

  /** Waits for the database thread (a query queues behind the statements) and runs the main looper. */
  private int settle() {
    // CountRows runs behind the queued statements, so its count includes all of them; the count is
    // returned so tests can check the table size.
    int rows = db.CountRows("t");
    shadowOf(Looper.getMainLooper()).idle();
    return rows;
  }

  private void createTableWithTwoRows() {
    db.ExecuteAsync("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT, n INTEGER)", NONE, result("created"));
    db.InsertAsync("t", list("id", "name", "n"), list(1, "a", 10), result("inserted"));
    db.InsertAsync("t", list("id", "name", "n"), list(2, "b", 20), result("inserted"));
  }

  @Test
  public void statementsQueriesAndTheirResults() {
    createTableWithTwoRows();
    db.ReplaceAsync("t", list("id", "name", "n"), list(2, "bb", 21), result("replaced"));
    db.UpdateAsync("t", list("n"), list(11), "id=?", list("1"), result("updated"));
    db.SelectSQLAsync("SELECT name, n FROM t ORDER BY id", NONE, result("selected"));
    db.SelectAsync(false, "t", list("name"), "n > ?", list("15"), "", "", "", "", result("selected2"));
    assertEquals(2, settle());
    // The results come in call order. selected2 holds only bb, the one row with n above 15 once id
    // 1 has been updated to 11.
    assertEquals(Arrays.asList("created []", "inserted [1]", "inserted [2]", "replaced [2]", "updated [1]",
        "selected [[[a, 11], [bb, 21]]]", "selected2 [[[bb]]]"), results);

    // Deleting id 1 passes 1 to the procedure and leaves one row.
    db.DeleteAsync("t", "id=?", list("1"), result("deleted"));
    assertEquals(1, settle());
    assertEquals("deleted [1]", results.get(results.size() - 1));
    assertTrue(db.TableExists("t"));
    assertFalse(db.TableExists("u"));
    assertEquals("[[bb, 21]]", Arrays.deepToString(toArrays(db.SelectSQL("SELECT name, n FROM t", NONE).toArray())));
    assertTrue(Arrays.asList(db.GetTableNames().toArray()).contains("t"));
  }

  @Test
  public void committedTransactionStaysAndRolledBackOneGoes() {
    createTableWithTwoRows();
    db.BeginTransaction();
    db.InsertAsync("t", list("id", "name"), list(3, "c"), result("inserted"));
    // The insert between Begin and Commit stays, giving three rows. The insert and the delete-all
    // between Begin and Rollback are undone, so the count is still 3.
    db.CommitTransaction();
    assertEquals(3, settle());
    db.BeginTransaction();
    db.InsertAsync("t", list("id", "name"), list(4, "d"), result("inserted"));
    db.DeleteAsync("t", "", NONE, result("deleted"));
    db.RollbackTransaction();
    assertEquals(3, settle());
  }

  @Test
  public void exportedFileImportsBack() throws InterruptedException {
    // The write-storage permission is granted before the export runs.
    shadowOf(form.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    createTableWithTwoRows();
    settle();
    String exported = new java.io.File(form.getCacheDir(), "backup.db").getAbsolutePath();
    db.ExportDatabase(exported, result("exported"));
    // The test polls until the export result arrives instead of relying on settle().
    LoopbackSupport.waitFor(() -> results.contains("exported []"));
    db.DeleteAsync("t", "", NONE, result("deleted"));
    assertEquals(0, settle());
    db.ImportDatabase(exported, result("imported"));
    // Import has already called its procedure by the time it returns, while the two restored rows
    // only show up after settle().
    assertEquals("imported []", results.get(results.size() - 1));
    assertEquals(2, settle());
  }

  @Test
  public void badStatementReachesOnErrorAndSkipsItsProcedure() {
    createTableWithTwoRows();
    // Both statements fail, one for a missing table and one for a duplicate primary key 1. Each
    // raises OnError with its method name and a code, and neither procedure is called.
    db.ExecuteAsync("INSERT INTO nowhere VALUES (1)", NONE, result("executed"));
    db.InsertAsync("t", list("id", "name"), list(1, "again"), result("inserted"));
    settle();
    assertFalse(results.contains("executed []"));
    assertEquals(2, form.events.size());
    assertTrue(form.events.get(0), form.events.get(0).startsWith("SQLite1.OnError [ExecuteAsync, 69, no such table: nowhere"));
    assertTrue(form.events.get(1), form.events.get(1).startsWith("SQLite1.OnError [InsertAsync, 73, UNIQUE constraint failed"));
  }

  @Test
  public void olderVersionRaisesDatabaseDowngrade() {
    // Setting version 3 and then 2 moves to a lower version, which raises DatabaseDowngrade with 3
    // and 2 once the looper runs.
    db.DatabaseVersion(3);
    db.DatabaseVersion(2);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("SQLite1.DatabaseDowngrade [3, 2]"), form.events);
  }
}
