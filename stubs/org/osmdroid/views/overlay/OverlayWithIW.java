// Stand-in for osmdroid (a map renderer, not served as a usable jar): an overlay with a title, a
// snippet and an info window that opens and closes.
package org.osmdroid.views.overlay;

public abstract class OverlayWithIW extends Overlay {
  private String title;
  private String snippet;
  private boolean infoWindowOpen;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSnippet() {
    return snippet;
  }

  public void setSnippet(String snippet) {
    this.snippet = snippet;
  }

  public void showInfoWindow() {
    infoWindowOpen = true;
  }

  public void closeInfoWindow() {
    infoWindowOpen = false;
  }

  public boolean isInfoWindowOpen() {
    return infoWindowOpen;
  }

  public abstract void accept(OverlayWithIWVisitor visitor);
}
