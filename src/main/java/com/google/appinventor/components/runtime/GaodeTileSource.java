/*
 * An osmdroid tile source that keeps the standard XYTileSource setup but builds its own
 * query-string tile URLs.
 */
package com.google.appinventor.components.runtime;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

final class GaodeTileSource
  extends XYTileSource
{
  GaodeTileSource(String name, int minZoom, int maxZoom, int tileSize, String imageExtension, String[] baseUrls, String copyright)
  {
    super(name, minZoom, maxZoom, tileSize, imageExtension, baseUrls, copyright);
  }
  
  @Override
  public String getTileURLString(MapTile tile)
  {
    // For example, tile x=3, y=5 at zoom 4 yields the base URL followed by
    // x=3&y=5&z=4&lang=zh_cn&size=1&scl=1&style=6.
    return getBaseUrl() + "x=" + tile.getX() + "&y=" + tile.getY() + "&z=" + tile.getZoomLevel() + "&lang=zh_cn&size=1&scl=1&style=6";
  }
}
