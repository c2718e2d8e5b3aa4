// Stand-in for osmdroid (a map renderer, not served as a usable jar): an online tile source whose
// tile URLs are base URL + zoom/x/y + file ending; several base URLs are used in turn.
package org.osmdroid.tileprovider.tilesource;

import org.osmdroid.tileprovider.MapTile;

public class XYTileSource {
  private final int minimumZoomLevel;
  private final int maximumZoomLevel;
  private final String imageFilenameEnding;
  private final String[] baseUrls;
  private int nextBaseUrl;

  public XYTileSource(String name, int minimumZoomLevel, int maximumZoomLevel, int tileSizePixels,
      String imageFilenameEnding, String[] baseUrls) {
    this(name, minimumZoomLevel, maximumZoomLevel, tileSizePixels, imageFilenameEnding, baseUrls, null);
  }

  public XYTileSource(String name, int minimumZoomLevel, int maximumZoomLevel, int tileSizePixels,
      String imageFilenameEnding, String[] baseUrls, String copyright) {
    this.minimumZoomLevel = minimumZoomLevel;
    this.maximumZoomLevel = maximumZoomLevel;
    this.imageFilenameEnding = imageFilenameEnding;
    this.baseUrls = baseUrls;
  }

  public int getMinimumZoomLevel() {
    return minimumZoomLevel;
  }

  public int getMaximumZoomLevel() {
    return maximumZoomLevel;
  }

  /** The next of the base URLs, in turn. */
  public synchronized String getBaseUrl() {
    String url = baseUrls[nextBaseUrl];
    nextBaseUrl = (nextBaseUrl + 1) % baseUrls.length;
    return url;
  }

  public String getTileURLString(MapTile tile) {
    return getBaseUrl() + tile.getZoomLevel() + "/" + tile.getX() + "/" + tile.getY() + imageFilenameEnding;
  }
}
