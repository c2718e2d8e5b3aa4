/*
 * Runnable that carries an old and a new database version from the SQLite helper to the
 * component's DatabaseDowngrade event.
 */
package com.google.appinventor.components.runtime;

class DatabaseDowngradeTask implements Runnable {

    final SQLite.DatabaseHelper owner;

    final int newVersion;

    final int oldVersion;

    /**
     * The constructor takes old before new, the same order passed to DatabaseDowngrade.
     */
    DatabaseDowngradeTask(SQLite.DatabaseHelper helper, int oldVersion, int newVersion) {
        owner = helper;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    @Override
    public void run() {
        owner.sqlite.DatabaseDowngrade(oldVersion, newVersion);
    }
}
