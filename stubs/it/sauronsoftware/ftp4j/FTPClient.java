// Stand-in for ftp4j's FTPClient (it.sauronsoftware.ftp4j), which is not served: the members the
// app calls, handed on to Apache commons-net's FTPClient in passive mode (ftp4j's default).
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClient {
  public static final int TYPE_AUTO = 0;
  public static final int TYPE_TEXTUAL = 1;
  public static final int TYPE_BINARY = 2;

  private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
  private int type = TYPE_AUTO;

  /** A refused request fails with the server's reply. */
  private void check(boolean done) throws IOException {
    if (!done) {
      throw new IOException(ftp.getReplyString().trim());
    }
  }

  public String[] connect(String host, int port) throws IOException {
    ftp.connect(host, port);
    check(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
    ftp.enterLocalPassiveMode();
    return ftp.getReplyStrings();
  }

  public void login(String user, String password) throws IOException {
    check(ftp.login(user, password));
  }

  /** The type applies to the transfers that follow; TYPE_AUTO sends bytes unchanged. */
  public void setType(int type) {
    this.type = type;
  }

  private void applyType() throws IOException {
    check(ftp.setFileType(type == TYPE_TEXTUAL ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE));
  }

  public void changeDirectory(String path) throws IOException {
    check(ftp.changeWorkingDirectory(path));
  }

  public void createDirectory(String name) throws IOException {
    check(ftp.makeDirectory(name));
  }

  public void deleteDirectory(String name) throws IOException {
    check(ftp.removeDirectory(name));
  }

  public void deleteFile(String name) throws IOException {
    check(ftp.deleteFile(name));
  }

  public FTPFile[] list() throws IOException {
    org.apache.commons.net.ftp.FTPFile[] files = ftp.listFiles();
    check(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
    FTPFile[] result = new FTPFile[files.length];
    for (int i = 0; i < files.length; i++) {
      result[i] = new FTPFile(files[i].getName(), files[i].isDirectory() ? FTPFile.TYPE_DIRECTORY
          : files[i].isSymbolicLink() ? FTPFile.TYPE_LINK : FTPFile.TYPE_FILE, files[i].getSize());
    }
    return result;
  }

  /**
   * Stores the stream, from streamOffset on, as fileName, resuming the remote file at restartAt.
   * listener is ftp4j's transfer listener; the app passes none.
   */
  public void upload(String fileName, InputStream inputStream, long restartAt, long streamOffset,
      Object listener) throws IOException {
    applyType();
    inputStream.skip(streamOffset);
    ftp.setRestartOffset(restartAt);
    check(ftp.storeFile(fileName, inputStream));
  }

  public void download(String remoteFileName, File localFile) throws IOException {
    applyType();
    try (OutputStream out = new FileOutputStream(localFile)) {
      check(ftp.retrieveFile(remoteFileName, out));
    }
  }

  public void disconnect(boolean sendQuitCommand) throws IOException {
    try {
      if (sendQuitCommand) {
        ftp.logout();
      }
    } finally {
      ftp.disconnect();
    }
  }
}
