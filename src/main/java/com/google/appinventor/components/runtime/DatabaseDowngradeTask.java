package com.google.appinventor.components.runtime;

/**
 * Runs the database downgrade event with the captured old and new versions.
 */
class DatabaseDowngradeTask implements Runnable {

    final SQLite.DatabaseHelper owner;

    final int val$newVersion;

    final int val$oldVersion;

    /**
     * The argument order is old version, then new version.
     */
    DatabaseDowngradeTask(SQLite.DatabaseHelper downgradecallback, int i, int j) {
        owner = downgradecallback;
        val$oldVersion = i;
        val$newVersion = j;
    }

    @Override
    public void run() {
        owner.sqlite.DatabaseDowngrade(val$oldVersion, val$newVersion);
    }
}
