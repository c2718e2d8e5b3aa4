/*
 * Runnable that reports a finished move to the File component by calling AfterFileMoved with the
 * saved source and destination paths.
 */
package com.google.appinventor.components.runtime;

class FileMovedRunnable implements Runnable {
    final File file;
	final String fromPath;
	final String toPath;

	FileMovedRunnable(File file, final String fromPath, final String toPath) {
		this.file = file;
		this.fromPath = fromPath;
		this.toPath = toPath;
	}

	@Override
	public void run() {
		this.file.AfterFileMoved(this.fromPath, this.toPath);
	}
}
