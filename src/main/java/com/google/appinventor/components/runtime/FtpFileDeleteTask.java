package com.google.appinventor.components.runtime;

// Runs the FTP file operation off the UI thread and posts the result back to the form.
class FtpFileDeleteTask implements Runnable
{
	   final FtpClient client;
	   
	    final String path;

	    FtpFileDeleteTask(FtpClient ftpClient, String filePath)
	    {
	      client = ftpClient;
	      path = filePath;
	    }

		@Override
		public void run() {
		      // The operation runs on the thread executing this runnable. Only the result callback
		      // is moved to the UI thread.
		      final boolean result = FtpClient.deleteFile(client, path);
		      client.form.runOnUiThread(new FileDeleteCallbackRunnable(this, result));
		    }
}
