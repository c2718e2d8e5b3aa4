/*
 * Builds a running screen, creates a Map on it and checks the tile URL that the Map's inner
 * osmdroid MapView forms for one tile under different MapType values. Switching to type 3 changes
 * the base style and adds a labels TilesOverlay at overlay index 1. Switching to type 2 then
 * removes that overlay again.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the map's tile sources give Gaode's tile URLs. */
@RunWith(RobolectricTestRunner.class)
public class MapTileSourceTest {
  @Test
  public void mapTypesGiveTheTileUrls() {
    RecordingForm form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Map map = new Map(form);
    MapView view = (MapView) ((ViewGroup) map.getView()).getChildAt(0);
    // The MapTile constructor takes zoom first, so zoom 4, x 3 and y 5 appear in the query as
    // x=3&y=5&z=4.
    MapTile tile = new MapTile(4, 3, 5);
    String query = ".is.autonavi.com/appmaptile?x=3&y=5&z=4&lang=zh_cn&size=1&scl=1&style=";

    assertEquals("http://webrd01" + query + "7", view.getTileSource().getTileURLString(tile));
    map.MapType(3);
    assertEquals("http://webst01" + query + "6", view.getTileSource().getTileURLString(tile));
    TilesOverlay labels = (TilesOverlay) view.getOverlays().get(1);
    assertEquals("http://webrd01" + query + "8", labels.getTileSource().getTileURLString(tile));
    map.MapType(2);
    assertFalse(view.getOverlays().contains(labels));
  }
}
