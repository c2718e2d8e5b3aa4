// Stand-in for ftp4j's FTPFile (it.sauronsoftware.ftp4j), which is not served: an entry of a
// remote directory listing, as the FTPClient stand-in builds it from commons-net's.
package it.sauronsoftware.ftp4j;

public class FTPFile {
  public static final int TYPE_FILE = 0;
  public static final int TYPE_DIRECTORY = 1;
  public static final int TYPE_LINK = 2;

  private final String name;
  private final int type;
  private final long size;

  FTPFile(String name, int type, long size) {
    this.name = name;
    this.type = type;
    this.size = size;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  public long getSize() {
    return size;
  }
}
