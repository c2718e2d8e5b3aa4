// Stand-in for osmdroid (a map renderer, not served as a usable jar): an overlay of the tiles of a
// tile source over the map (not drawn).
package org.osmdroid.views.overlay;

import org.osmdroid.tileprovider.tilesource.XYTileSource;

public class TilesOverlay extends Overlay {
  private final XYTileSource tileSource;

  public TilesOverlay(XYTileSource tileSource) {
    this.tileSource = tileSource;
  }

  public XYTileSource getTileSource() {
    return tileSource;
  }
}
