/*
 * Runs at most one ObjectAnimator per view, kept in the views map. Animate cancels any animator
 * already on that view, builds and configures a new one, attaches a single callbacks object,
 * stores it, registers the shared clear listener with the form and starts it. Pause, Resume and
 * Cancel look the animator up by the component's view and do nothing when there is none.
 * OnAnimationEnd drops the map entry, so a finished animation can no longer be paused or resumed.
 */
package com.google.appinventor.components.runtime;

import android.animation.ObjectAnimator;
import android.view.View;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Animates a property of a component's view (such as "alpha", "rotation", "translationX" or
 * "scaleY") and reports the animation's course.
 */
public class ViewAnimator extends AndroidNonvisibleComponent {
  // The animation running on each view.
  final Map<View, ObjectAnimator> views = new HashMap<>();
  /**
   * One listener serves every animation of this component; it is registered with the form on each
   * Animate.
   */
  private final OnClearListener clearListener = new ViewAnimatorClearListener(this);

  public ViewAnimator(ComponentContainer container) {
    super(container.$form());
  }

  /**
   * A repeat count below 0 repeats forever; such an animation reports no end.
   */
  @SimpleFunction
  public void Animate(AndroidViewComponent component, String property, float from, float to, int duration,
      int repeatCount) {
    View view = component.getView();
    // The old animator leaves the map before it is cancelled and before the new one is stored, so
    // an end event it raises while cancelling cannot remove the new entry.
    ObjectAnimator running = views.remove(view);
    if (running != null) {
      running.cancel();
    }
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
    animator.setDuration(duration);
    // The count is of extra plays: 2 plays the animation three times in all.
    animator.setRepeatCount(repeatCount < 0 ? ObjectAnimator.INFINITE : repeatCount);
    // Only a finite animation's callbacks get the clear listener.
    AnimationCallbacks callbacks = repeatCount < 0 ? new ViewAnimatorListener(this, component)
        : new ViewAnimatorListener2(this, component, clearListener);
    // The same object takes end, pause and update callbacks.
    animator.addListener(callbacks);
    animator.addPauseListener(callbacks);
    animator.addUpdateListener(callbacks);
    views.put(view, animator);
    form.registerForOnClear(clearListener);
    // Starting comes last, after the map holds the animator, so events raised on start find it.
    animator.start();
  }

  @SimpleFunction
  public void Pause(AndroidViewComponent component) {
    ObjectAnimator animator = views.get(component.getView());
    if (animator != null) {
      animator.pause();
    }
  }

  @SimpleFunction
  public void Resume(AndroidViewComponent component) {
    ObjectAnimator animator = views.get(component.getView());
    if (animator != null) {
      animator.resume();
    }
  }

  @SimpleFunction
  public void Cancel(AndroidViewComponent component) {
    // As in Animate, the entry goes before cancelling, so Pause or Resume after this find nothing.
    ObjectAnimator animator = views.remove(component.getView());
    if (animator != null) {
      animator.cancel();
    }
  }

  @SimpleEvent
  public void OnAnimationStart(AndroidViewComponent component) {
    EventDispatcher.dispatchEvent(this, "OnAnimationStart", component);
  }

  @SimpleEvent
  public void OnAnimationEnd(AndroidViewComponent component, boolean finished) {
    // The entry is dropped by view, whatever animator it holds at this time.
    views.remove(component.getView());
    EventDispatcher.dispatchEvent(this, "OnAnimationEnd", component, finished);
  }

  @SimpleEvent
  public void OnAnimationRepeat(AndroidViewComponent component) {
    EventDispatcher.dispatchEvent(this, "OnAnimationRepeat", component);
  }

  @SimpleEvent
  public boolean OnAnimationUpdate(AndroidViewComponent component, float fraction) {
    // Returns dispatchEvent's answer, false when no handler takes the event.
    return EventDispatcher.dispatchEvent(this, "OnAnimationUpdate", component, fraction);
  }

  @SimpleEvent
  public void OnAnimationPaused(AndroidViewComponent component) {
    EventDispatcher.dispatchEvent(this, "OnAnimationPaused", component);
  }

  @SimpleEvent
  public void OnAnimationResume(AndroidViewComponent component) {
    EventDispatcher.dispatchEvent(this, "OnAnimationResume", component);
  }
}
