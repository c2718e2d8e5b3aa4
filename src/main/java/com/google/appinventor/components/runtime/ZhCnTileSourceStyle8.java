package com.google.appinventor.components.runtime;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

final class ZhCnTileSourceStyle8 extends XYTileSource {
  ZhCnTileSourceStyle8(String name, int minZoom, int maxZoom, int tileSize, String imageExtension, String[] baseUrls) {
      super(name, minZoom, maxZoom, tileSize, imageExtension, baseUrls);
  }
  
  @Override
  public String getTileURLString(MapTile mapTile) {
      StringBuilder sb = new StringBuilder();
      sb.append(getBaseUrl());
      sb.append("x=");
      sb.append(mapTile.getX());
      sb.append("&y=");
      sb.append(mapTile.getY());
      sb.append("&z=");
      sb.append(mapTile.getZoomLevel());
      // The base URL is used as given, so it must already end where the x parameter can follow,
      // such as with a question mark.
      sb.append("&lang=zh_cn&size=1&scl=1&style=8");
      return sb.toString();
  }
}
