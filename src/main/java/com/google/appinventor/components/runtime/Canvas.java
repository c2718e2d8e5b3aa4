package com.google.appinventor.components.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * A surface that pictures are drawn on; what is drawn stays in a bitmap.
 */
public class Canvas extends AndroidViewComponent {

  static class CanvasView extends View {
    Bitmap drawing;

    CanvasView(Context context) {
      super(context);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
      if (drawing != null) {
        canvas.drawBitmap(drawing, 0, 0, null);
      }
    }
  }

  private final CanvasView view;

  public Canvas(ComponentContainer container) {
    super(container);
    view = new CanvasView(container.$context());
    container.$add(this);
  }

  @Override
  public View getView() {
    return view;
  }

  /** What has been drawn, or null when nothing has. */
  Bitmap getBitmap() {
    return view.drawing;
  }

  /**
   * Draws the picture at the top left; the drawing grows to hold it when the view is smaller.
   */
  void drawBitmap(Bitmap picture) {
    int width = Math.max(view.getWidth(), picture.getWidth());
    int height = Math.max(view.getHeight(), picture.getHeight());
    if (view.drawing == null || view.drawing.getWidth() < width || view.drawing.getHeight() < height) {
      Bitmap larger = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      if (view.drawing != null) {
        new android.graphics.Canvas(larger).drawBitmap(view.drawing, 0, 0, null);
      }
      view.drawing = larger;
    }
    new android.graphics.Canvas(view.drawing).drawBitmap(picture, 0, 0, null);
    view.invalidate();
  }
}
