package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import java.util.Timer;

/**
 * Non-visible component that samples the microphone while started and reports the sound level
 * of each sample (its average and peak in decibels) with SoundChanged.
 */
public class SoundSensor extends AndroidNonvisibleComponent implements OnDestroyListener {
  /** Samples read at each tick: a tenth of a second at 8000 Hz. */
  static int bufferSize = 800;
  private static final long SAMPLE_PERIOD = 500;
  static boolean havePermission = false;
  boolean initialized;
  boolean startRequested;
  private Timer timer;
  double peakPower;
  double averagePower;
  float averageDecibels;
  float peakDecibels;

  public SoundSensor(ComponentContainer container) {
    super(container.$form());
    form.registerForOnInitialize(new SoundSensorInitListener(this));
    form.registerForOnDestroy(this);
  }

  /**
   * Starts sampling; before the screen is initialized the start waits for it.
   */
  @SimpleFunction
  public void Start() {
    startRequested = true;
    if (initialized) {
      startListening();
    }
  }

  void startListening() {
    if (!havePermission) {
      form.askPermission("android.permission.RECORD_AUDIO", new SoundSensorStartPermissionHandler(this));
    } else {
      startSampling();
    }
  }

  void startSampling() {
    if (timer == null) {
      timer = new Timer("SoundSensor");
      timer.schedule(new SoundSamplerTask(this), 0, SAMPLE_PERIOD);
    }
  }

  @SimpleFunction
  public void Stop() {
    startRequested = false;
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @SimpleProperty
  public boolean Started() {
    return timer != null;
  }

  @SimpleEvent
  public void SoundChanged(float averageDecibels, float peakDecibels) {
    EventDispatcher.dispatchEvent(this, "SoundChanged", averageDecibels, peakDecibels);
  }

  @Override
  public void onDestroy() {
    Stop();
  }
}
