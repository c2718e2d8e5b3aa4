package com.google.appinventor.components.runtime;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A component that shows a view: its visibility, size and, in an absolute arrangement, its
 * position and stacking order.
 */
public abstract class AndroidViewComponent implements Component {
  protected final ComponentContainer container;
  private int lastSetWidth = -1;
  private int lastSetHeight = -1;
  private boolean originAtCenter;
  private float zCoord;
  // The cell in a table arrangement; -1 until it is set.
  private int row = -1;
  private int column = -1;
  float positionX;
  float positionY;

  protected AndroidViewComponent(ComponentContainer container) {
    this.container = container;
  }

  public abstract View getView();

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return container.$form();
  }

  public Form $form() {
    return container.$form();
  }

  /**
   * Called when the screen deletes this component.
   */
  public void onDelete() {
  }

  @SimpleProperty
  public boolean Visible() {
    return getView().getVisibility() == View.VISIBLE;
  }

  @DesignerProperty(editorType = "visibility", defaultValue = "True")
  @SimpleProperty
  public void Visible(boolean visible) {
    getView().setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @SimpleProperty
  public int BackgroundColor() {
    Drawable background = getView().getBackground();
    return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
  }

  @SimpleProperty
  public int Width() {
    return (int) (getView().getWidth() / container.$form().deviceDensity());
  }

  @SimpleProperty
  public void Width(int width) {
    container.setChildWidth(this, width);
  }

  @SimpleProperty
  public int Height() {
    return (int) (getView().getHeight() / container.$form().deviceDensity());
  }

  @SimpleProperty
  public void Height(int height) {
    container.setChildHeight(this, height);
  }

  @SimpleProperty
  public int Row() {
    return row;
  }

  @DesignerProperty(editorType = "integer", defaultValue = "-1")
  @SimpleProperty
  public void Row(int row) {
    this.row = row;
    refreshCell();
  }

  @SimpleProperty
  public int Column() {
    return column;
  }

  @DesignerProperty(editorType = "integer", defaultValue = "-1")
  @SimpleProperty
  public void Column(int column) {
    this.column = column;
    refreshCell();
  }

  // In a table arrangement, a placed component moves to the cell Row and Column now name.
  private void refreshCell() {
    if (container instanceof TableArrangement) {
      $form().handlerPost(new ComponentRefreshTask((TableArrangementLayout) ((TableArrangement) container).layout, this));
    }
  }

  void setLastWidth(int width) {
    lastSetWidth = width;
  }

  void setLastHeight(int height) {
    lastSetHeight = height;
  }

  @SimpleProperty
  public boolean OriginAtCenter() {
    return originAtCenter;
  }

  /**
   * In an absolute arrangement, X and Y then measure from the arrangement's center to the
   * component's center.
   */
  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void OriginAtCenter(boolean originAtCenter) {
    this.originAtCenter = originAtCenter;
    updatePosition(positionX, positionY);
  }

  @SimpleProperty
  public float ZCoord() {
    return zCoord;
  }

  /**
   * Re-applies the last set size and position, once the component has joined its layout.
   */
  void updateLayout() {
    container.setChildWidth(this, lastSetWidth);
    container.setChildHeight(this, lastSetHeight);
    updatePosition(positionX, positionY);
  }

  void updatePosition(float x, float y) {
    positionX = x;
    positionY = y;
    if (container instanceof AbsoluteArrangement) {
      placeView(this, x, y, 20, null);
    }
  }

  /**
   * Places the view at x, y; while the arrangement has no size yet it retries up to count times.
   */
  static void placeView(AndroidViewComponent component, float x, float y, int count, Runnable callback) {
    View view = component.getView();
    View parent = ((ArrangementBase) component.container).getView();
    float density = component.container.$form().deviceDensity();
    if (parent.getWidth() == 0 && count > 0) {
      view.post(new ViewAnimateRunnable(component, x, y, count, callback));
    } else if (component.originAtCenter) {
      view.post(new ViewPositioner(component, view, x, density, y, callback));
    } else {
      view.setX(x * density);
      view.setY(y * density);
      if (callback != null) {
        callback.run();
      }
    }
  }
}
