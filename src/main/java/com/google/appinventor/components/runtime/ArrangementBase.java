package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.ViewUtil;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;

public abstract class ArrangementBase extends AndroidViewComponent implements View.OnClickListener,
    View.OnLongClickListener, View.OnTouchListener, ComponentContainer, OnClearListener {


  /**
   * Common interface for {@link #Width} and {@link #Height} setters.
   */
  interface SizeSetter {
    void apply(int value);
  }

  // background color of the layout
  private int backgroundColor;

  // the java drawable for the background
  Drawable backgroundDrawable;

  /**
   * Indexed by pointer id; ids 8 and up are never stored.
   */
  private final float[] downX = TouchableComponent.createPointerArray(8);
  private final float[] downY = TouchableComponent.createPointerArray(8);
  private final float[] lastX = TouchableComponent.createPointerArray(8);
  private final float[] lastY = TouchableComponent.createPointerArray(8);
  /**
   * Per-thread flag: when TRUE, the next $add on that thread is skipped once and the flag is reset
   * to false.
   */
  ThreadLocal skipAdd = new ThreadLocal();

  // contains children of arrangement
  ArrayList children;

  private Drawable defaultBackground;

  // background image (identified by the asset name) of the layout
  String backgroundImage;

  private boolean touchDownEnabled = true;
  private boolean touchUpEnabled = true;
  private boolean touchMovingEnabled = true;
  private boolean clickable;

  final Layout layout;

  protected ArrangementBase(ComponentContainer container) {
    super(container);
    children = new ArrayList(); // list of children
    backgroundImage = ""; // set default background image to none
    throw new UnsupportedOperationException();
  }

  protected ArrangementBase(ComponentContainer container, Layout layout) {
    super(container);
    children = new ArrayList(); // list of children
    this.layout = layout;

    backgroundImage = ""; // set default background image to none

    // Captured before BackgroundColor(0) runs, so a color of 0 can restore the original drawable
    // later.
    defaultBackground = layout.getLayoutManager().getBackground();

    // Set default background color to transparent
    BackgroundColor(0);

    $form().registerForOnClear(this);

    ViewGroup arrangement = layout.getLayoutManager();

    // If AddedToContainer can be dispatched now, it is posted to run after layout; otherwise it
    // waits until the form initializes.
    if ($form().canDispatchEvent(this, "AddedToContainer")) {
      arrangement.post(new LayoutPostTask(this));
    } else {
      $form().registerForOnInitialize(new ComponentHolder(this, arrangement));
    }

    Clickable(true);
  }

  /**
   * Passes a copy of the event up to an enclosing arrangement, mapped through this component's
   * transformation matrix and moved by its position in the parent. If the container is not an
   * arrangement, the event goes no further.
   */
  static void dispatchTouch(View component, MotionEvent event, boolean isDirect, ComponentContainer container) {
    if (container instanceof ArrangementBase) {
      MotionEvent nextEvent = MotionEvent.obtain(event);
      float[] p = new float[] {nextEvent.getX(), nextEvent.getY()};
      component.getMatrix().mapPoints(p);
      nextEvent.setLocation(p[0] + component.getLeft(), p[1] + component.getTop());
      ((ArrangementBase) container).handleTouch(isDirect, nextEvent);
    }
  }

  /**
   * Inside is tested on raw pixels, and the event gets dp values. last is updated after dispatch,
   * so the next move reports this point as the previous one.
   */
  private void handleTouchMove(boolean isDirect, int id, float x, float y) {
    if (isInside(x, y)) {
      float density = container.$form().deviceDensity();

      x = Math.max(0.0f, (x / density));
      y = Math.max(0.0f, (y / density));

      TouchMoving(isDirect, id, downX[id], downY[id], lastX[id], lastY[id], x, y);

      lastX[id] = x;
      lastY[id] = y;
    }
  }

  /**
   * Raw pixel coordinates against the view size; both edges count as inside.
   */
  private boolean isInside(float x, float y) {
    return x >= 0 && y >= 0 && x <= getView().getWidth() && y <= getView().getHeight();
  }

  private boolean handleTouch(boolean isDirect, MotionEvent motionEvent) {
    // When not clickable, or when no touch event is enabled, the event is
    // passed on to the enclosing arrangement.
    if (!clickable || !(AppInventorApplication.isRepl() || touchDownEnabled || touchMovingEnabled || touchUpEnabled)) {
      dispatchTouch(layout.getLayoutManager(), motionEvent, isDirect, container);
      return false;
    }

    int index = motionEvent.getActionIndex();
    int id = motionEvent.getPointerId(index);

    // Only the first 8 pointers are tracked.
    if (id >= 8) {
      // A pointer beyond the tracked range is claimed without any event and is not forwarded.
      return true;
    }

    // Example: at density 2.0 a raw x of 300 becomes 150, and a raw x of -10 becomes 0.
    float density = container.$form().deviceDensity();

    float x = motionEvent.getX(index);
    float y = motionEvent.getY(index);

    boolean inside;
    boolean dispatch;

    // Normalize to density independent pixels, clamped at zero.
    float scaledX = Math.max(0.0f, (x / density));
    float scaledY = Math.max(0.0f, (y / density));

    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN: {
        // last is set equal to down, so the first TouchMoving reports the down point as the
        // previous position.
        downX[id] = scaledX;
        downY[id] = scaledY;

        lastX[id] = scaledX;
        lastY[id] = scaledY;

        // Down positions are recorded even when the touch starts outside, and later moves still
        // use them.
        inside = isInside(x, y);
        if (inside) {
          dispatch = TouchDown(isDirect, id, downX[id], downY[id]);
        } else {
          dispatch = false;
        }

        break;
      }
      case MotionEvent.ACTION_MOVE:
        if (touchMovingEnabled) {
          int count = motionEvent.getPointerCount();
          for (int i = 0; i < count; i++) {

            // A move event carries every active pointer, so each one is processed, not just the
            // action index.
            index = i;

            id = motionEvent.getPointerId(index);

            if (id >= 8) {
              continue;
            }

            // Skip pointers without a recorded down position.
            if (downX[id] == -1 || downY[id] == -1) {
              continue;
            }

            x = motionEvent.getX(index);
            y = motionEvent.getY(index);
            handleTouchMove(isDirect, id, x, y);
          }
        }

        // The result ignores whether any pointer was inside or dispatched anything.
        dispatch = touchMovingEnabled;
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:

        // CANCEL is handled like a release and uses the action pointer's position.
        inside = isInside(x, y);
        if (inside) {
          dispatch = TouchUp(isDirect, id, scaledX, scaledY);
        } else {
          dispatch = false;
        }
        
        break;
      default:
        dispatch = false;
        break;
    }

    // The parent sees the event as direct only if it was direct here and nothing was dispatched.
    // Returning false lets the view's own click and long-click handling still run.
    dispatchTouch(getView(), motionEvent, !dispatch && isDirect, container);

    return false;
  }

  void updateBackground() {
    // Precedence is image, then a non-zero color, then the drawable captured at construction. A
    // color of 0 always means the default background.
    if (backgroundDrawable == null) {
      // There is no background image

      if (backgroundColor == 0) {
        // If BackgroundColor is default then
        // Set the background to the default layout
        ViewUtil.setBackgroundDrawable(layout.getLayoutManager(), defaultBackground);
      } else {
        // Clean the background image
        ViewUtil.setBackgroundDrawable(layout.getLayoutManager(), null);
        // Set the background color
        layout.getLayoutManager().setBackgroundColor(backgroundColor);
      }
    } else {
      // There is a background image
      ViewUtil.setBackgroundDrawable(layout.getLayoutManager(), backgroundDrawable);
    }
  }

  // ComponentContainer implementation

  @Override
  public final void $add(AndroidViewComponent component) {
    Boolean skipBoolean = (Boolean) skipAdd.get();
    if (skipBoolean != null && skipBoolean) {
      skipAdd.set(new Boolean(false));
    } else {
      this.layout.add(component);
      this.children.add(component);
    }
  }

  @Override
  public Activity $context() {
    return container.$context();
  }

  @Override
  public Form $form() {
    return container.$form();
  }

  @SimpleEvent
  public void AddedToContainer() {
    EventDispatcher.dispatchEvent(this, "AddedToContainer");
  }


  // Component implementation

  /**
   * BackgroundColor property getter method.
   */
  @Override
  @SimpleProperty
  public int BackgroundColor() {
    return backgroundColor;
  }

  /**
   * BackgroundColor property setter method.
   */
  @DesignerProperty(editorType = "color",
      defaultValue = "&H00000000")
  @SimpleProperty
  public void BackgroundColor(int argb) {
    backgroundColor = argb;
    updateBackground();
  }

  /**
   * BackgroundImage property getter method.
   */
  @SimpleProperty
  public String BackgroundImage() {
    return backgroundImage;
  }

  /**
   * BackgroundImage property setter method.
   * 
   * @param image
   *          asset name of the background image
   */
  @SimpleProperty
  @DesignerProperty(editorType = "asset", defaultValue = "")
  @UsesPermissions
  public void BackgroundImage(String image) {
    if (MediaUtil.isExternalFile(image)
        && container.$form().isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
      container.$form().askPermission("android.permission.READ_EXTERNAL_STORAGE",
          new ArrangementBackgroundPermissionHandler(this, image));
    } else if (!backgroundImage.equals(image) || (backgroundDrawable == null)) {
      backgroundImage = (image == null) ? "" : image;

      // If the file path is empty, then set the back ground to null
      if (backgroundImage.length() > 0) {
        // Loads asynchronously; BackgroundLoadHandler receives the result.
        MediaUtil.getBitmapDrawableAsync(container.$form(), backgroundImage,
            new BackgroundLoadHandler(this));
      } else {
        backgroundDrawable = null;
        updateBackground();
      }
    }
  }

  /**
   * Sets the background image from a base64 encoded string.
   */
  @SimpleProperty
  public void BackgroundImageinBase64(String base64) {
    // Strips a data-URI prefix the same way as a "data:image/png;base64," header. backgroundImage
    // keeps its previous name.
    int commaIdx = base64.indexOf(',');
    if (commaIdx >= 0) {
      base64 = base64.substring(commaIdx + 1);
    }
    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
    backgroundDrawable = MediaUtil.getBitmapDrawable(container.$form(), bytes);
    updateBackground();
  }

  /**
   * Returns the children of this arrangement
   * 
   * @return list of children
   */
  @SimpleProperty
  public YailList ChildrenList() {
	return (children.isEmpty() ? YailList.makeEmptyList()
			: YailList.makeList(children)); 
  }

  /**
   * Removes all the children of this particular arrangement
   */
  @SimpleFunction
  public void ClearChildren() {
	// Iterates over a snapshot, because removeChild removes from children and iterating the list
	// itself would throw ConcurrentModificationException.
	AndroidViewComponent[] array = (AndroidViewComponent[]) children.toArray(new AndroidViewComponent[children.size()]);
    for (AndroidViewComponent androidComponent : array) {
      removeChild(androidComponent);
    }
  }

  /**
   * Click Event Handler
   */
  @SimpleEvent
  public final void Click() {
    EventDispatcher.dispatchEvent(this, "Click");
  }

  /**
   * Clickable property setter method.
   */
  @DesignerProperty(editorType = "boolean",
      defaultValue = "True")
  @SimpleProperty
  public void Clickable(final boolean clickable) {
    // With clickable false the listeners are removed, so the layout gets no touches. handleTouch
    // also checks the flag for touches forwarded from children.
    this.clickable = clickable;
    final ViewGroup arrangement = layout.getLayoutManager();
    arrangement.setOnTouchListener(clickable ? this : null);
    arrangement.setOnLongClickListener(clickable ? this : null);
    arrangement.setOnClickListener(clickable ? this : null);
    arrangement.setLongClickable(clickable);
    arrangement.setClickable(clickable);
  }

  /**
   * Clickable property getter method.
   */
  @SimpleProperty
  public boolean Clickable() {
    return clickable;
  }

  @DesignerProperty(editorType = "boolean",
      defaultValue = "True")
  @SimpleProperty
  public void ClipChildren(boolean clip) {
    ViewGroup arrangement = layout.getLayoutManager();
    arrangement.setClipChildren(clip);
    arrangement.setClipToPadding(clip);
  }

  @SimpleProperty
  public boolean ClipChildren() {
    ViewGroup arrangement = layout.getLayoutManager();
    return arrangement.getClipChildren();
  }

  /**
   * The LongClick event is raised when the user does a long touch gesture on the component.
   */
  @SimpleEvent
  public final boolean LongClick() {
    return EventDispatcher.dispatchEvent(this, "LongClick");
  }

  /**
   * Removes a child from this arrangement and deletes it from the form.
   */
  final void removeChild(AndroidViewComponent component) {
    // Nested arrangements are emptied first, so the whole subtree is deleted from the form before
    // this child.
    if (component instanceof ArrangementBase) {
      ((ArrangementBase) component).ClearChildren();
    }

    $form().deleteComponent(component);
    removeFromLayout(component);
  }

  /**
   * Changes the width for a component. If the width is less than or equal to -1000, it is a
   * percentage of the form's width.
   *
   * @param component component for which the width is set
   * @param width new width for the component
   * @param containerResizePollsLeft the number of times we should try to resize the component if
   *          the form hasn't been measured yet.
   */
  void applyWidth(AndroidViewComponent component, int width, int containerResizePollsLeft,
      SizeSetter sizeSetter) {
    // -1000 minus p encodes p percent. Example: -1050 with a form width of 400 gives -400 * -50 /
    // 100 = 200.
    if (width <= -1000) {
      // percent, set size of component according to the form's width
      int componentWidth = $form().Width();
      // A width in (-1000, 0] means the form is not measured yet. The task is reposted every 30 ms
      // while polls remain, and falls back to -1 when none are left.
      if (componentWidth <= 0 && componentWidth > -1000) {
        // the form hasn't been measured yet, wait for layout to happen
        if (containerResizePollsLeft > 0) {
          // wait another 30ms for layout to happen
          container.$form().handlerPostDelayed(
              new ArrangementChildTask(this, component, width, containerResizePollsLeft,
              sizeSetter), 30);
          return;
        } else {
          // time out
          width = -1;
        }
      } else {
        width = -componentWidth * (width + 1000) / 100;
      }
    }
    // The resolved pixel value is recorded, not the encoded percentage.
    component.setLastWidth(width);
    sizeSetter.apply(width);
  }

  @Deprecated
  public String Image() {
    return BackgroundImage();
  }

  @Deprecated
  @DesignerProperty(defaultValue = "", editorType = "text")
  @SimpleProperty
  public void Image(String image) {
    BackgroundImage(image);
  }

  /**
   * The TouchDown event is raised when a touch gesture occurs in the bounds of the component.
   */
  @SimpleEvent
  public final boolean TouchDown(boolean isDirect,
      int id, float x, float y) {
    // The dispatch result is stored back into the flag. After one dispatch with no result,
    // TouchDown is not attempted again, except in the REPL. Ids are passed 1-based, so pointer 0
    // is 1.
    if (AppInventorApplication.isRepl() || touchDownEnabled) {
      touchDownEnabled = EventDispatcher.dispatchEvent(this, "TouchDown",
          isDirect, id + 1, x, y);
      return touchDownEnabled;
    } else {
      return false;
    }
  }

  /**
   * The TouchMoving event is raised when a sliding touch gesture occurs in the bounds of the
   * component.
   *
   * @param startX coordinate of first point in drag relative to left of component
   * @param startY coordinate of first point in drag relative to top of component
   * @param lastX coordinate of previous touch in drag relative to left of component
   * @param lastY coordinate of previous touch in drag relative to top of component
   * @param currentX coordinate of most recent touch in drag relative to left of component
   * @param currentY coordinate of most recent touch in drag relative to top of component
   */
  @SimpleEvent
  public final boolean TouchMoving(boolean isDirect,
      int id, float startX, float startY, float lastX, float lastY, float currentX, float currentY) {
    if (AppInventorApplication.isRepl() || touchMovingEnabled) {
      // The same one-way disabling as TouchDown applies to TouchMoving.
      touchMovingEnabled = EventDispatcher.dispatchEvent(
          this, "TouchMoving", isDirect, id + 1, startX, startY, lastX, lastY, currentX, currentY);
      return touchMovingEnabled;
    } else {
      return false;
    }
  }

  /**
   * The TouchUp event is raised when a touch in the bounds of the component is released.
   */
  @SimpleEvent
  public final boolean TouchUp(boolean isDirect,
      int id, float x, float y) {
    if (AppInventorApplication.isRepl() || touchUpEnabled) {
      touchUpEnabled = EventDispatcher.dispatchEvent(this, "TouchUp",
          isDirect, id + 1, x, y);
      return touchUpEnabled;
    } else {
      return false;
    }
  }

  /**
   * Returns the layout view instance of this arrangement.
   * 
   * @return ViewGroup layout view instance of the arrangement
   */
  @Override
  public ViewGroup getView()

  {
    return layout.getLayoutManager();
  }

  void removeFromLayout(AndroidViewComponent component)

  {
    layout.remove(component);
    this.children.remove(component);
  }

  /**
   * Changes the Height for a component. If the height is less than or equal to -1000, it is a
   * percentage of the form's height.
   *
   * @param component component for which the height is set
   * @param height new height for the component
   * @param containerResizePollsLeft the number of times we should try to resize the component if
   *          the form hasn't been measured yet.
   */
  void applyHeight(AndroidViewComponent component, int height, int containerResizePollsLeft,
      SizeSetter sizeSetter) {
    // Same encoding and retry as applyWidth, using the form height: -1025 with a height of 800
    // gives 200.
    if (height <= -1000) {
      // percent, set size of component according to the form's height
      int componentHeight = $form().Height();
      if (componentHeight <= 0 && componentHeight > -1000) {
        // the form hasn't been measured yet, wait for layout to happen
        if (containerResizePollsLeft > 0) {
          // wait another 30ms for layout to happen
          container.$form().handlerPostDelayed(
              new HeightRetryTask(this, component, height, containerResizePollsLeft,
              sizeSetter), 30);
          return;
        } else {
          // time out
          height = -1;
        }
      } else {
        height = -componentHeight * (height + 1000) / 100;
      }
    }
    component.setLastHeight(height);
    sizeSetter.apply(height);
  }

  // OnClearListener implementation

  @Override
  public void onClear() {
    onDelete();
  }

  // OnClickListener implementation

  @Override
  public final void onClick(View view) {
    Click();
  }

  // OnDeleteListener implementation

  @Override
  public final void onDelete() {
    // Children are cleared before the listeners are detached.
    super.onDelete();
    ClearChildren();
    Clickable(false);
  }

  // OnLongClickListener implementation

  @Override
  public final boolean onLongClick(View view) {
    return LongClick();
  }

  // OnTouchListener implementation

  @Override
  public final boolean onTouch(View view, MotionEvent touchEvent) {
    return handleTouch(true, touchEvent);
  }

}
