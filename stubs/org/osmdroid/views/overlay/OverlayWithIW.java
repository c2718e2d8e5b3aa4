// Stand-in for osmdroid (a map renderer, not served as a usable jar): an overlay with a title, a
// snippet and an info window, none of them drawn.
package org.osmdroid.views.overlay;

public abstract class OverlayWithIW extends Overlay {
  public void setTitle(String title) {
  }

  public void setSnippet(String snippet) {
  }

  public void showInfoWindow() {
  }

  public abstract void accept(OverlayWithIWVisitor visitor);
}
