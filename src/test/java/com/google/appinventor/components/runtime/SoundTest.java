/*
 * Covers Sound, SoundSensor and TextToSpeech on Robolectric shadows. The test feeds load
 * completion into the shadow SoundPool, supplies microphone samples through a ShadowAudioRecord
 * source, and triggers the speech engine's init callback by hand. Each test starts its own screen
 * through DeviceTestSupport.start. tearDown clears the audio source so that a later test does not
 * read these samples.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.DeviceTestSupport.await;
import static com.google.appinventor.components.runtime.DeviceTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
  /** A screen whose sensor is made, and started, before the screen is initialized. */
  public static class SensorForm extends RecordingForm {
    /**
     * Kept in a field so the test can stop the sensor and read Started afterwards.
     */
    SoundSensor sensor;

    @Override
    public void $define() {
      sensor = new SoundSensor(this);
      handle(sensor, "sensor", "SoundChanged");
      // Started inside $define, before the screen finishes initializing, which is the order the
      // second test depends on.
      sensor.Start();
    }
  }

  private RecordingForm form;

  @After
  public void tearDown() {
    ShadowAudioRecord.clearSource();
  }

  private static ShadowSoundPool pool(Sound sound) {
    // Reads the component's private soundPool field so the test can drive its shadow.
    return shadowOf((SoundPool) ReflectionHelpers.getField(sound, "soundPool"));
  }

  @Test
  public void soundPlaysItsFileOnceLoadedAndGivesUpWithError710() throws Exception {
    form = start(RecordingForm.class);
    Sound sound = new Sound(form);
    File file = File.createTempFile("ding", ".wav");
    sound.Source(file.getAbsolutePath());
    sound.Play();
    // Play is called before the pool reports the file as loaded. The play is checked only after
    // notifyPathLoaded marks it loaded and another 100 ms has run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    pool(sound).notifyPathLoaded(file.getAbsolutePath(), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(pool(sound).wasPathPlayed(file.getAbsolutePath()));
    // A successful play raises no event.
    assertTrue(form.events.isEmpty());

    sound.Source(File.createTempFile("never", ".wav").getAbsolutePath());
    sound.Play();
    // This file is never reported as loaded, so within 2 s of idling the component gives up and
    // raises one event whose third argument is error 710.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(1, form.events.size());
    assertEquals(710, form.eventArgs.get(0)[2]);
  }

  @Test
  public void soundSensorStartedBeforeInitializeReportsLevels() throws Exception {
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        // Half the samples at 1000 (a power of 1000000, 60 dB), half silent.
        Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts / 2, (short) 1000);
        return sizeInShorts;
      }
    });
    // RECORD_AUDIO is granted at start because the sensor records audio; await waits for the first
    // recorded event.
    SensorForm sensorForm = start(SensorForm.class, "android.permission.RECORD_AUDIO");
    form = sensorForm;
    await(form, 1);
    sensorForm.sensor.Stop();
    assertFalse(sensorForm.sensor.Started());
    Object[] levels = form.eventArgs.get(0);
    // Mean power over a buffer with half its samples at 1000 and half at 0 is 500000, which gives
    // 10·log10(500000) ≈ 57 dB. The second level, 60 dB, matches the loud samples alone.
    assertEquals(10 * Math.log10(500000), (Float) levels[0], 0.01);
    assertEquals(60f, (Float) levels[1], 0.01);
  }

  @Test
  public void textToSpeechSpeaksOnceTheEngineIsUpAndReportsCompletion() {
    form = start(RecordingForm.class);
    TextToSpeech speech = new TextToSpeech(form);
    form.handle(speech, "speech", "BeforeSpeaking", "AfterSpeaking");
    speech.Language("zh");
    speech.Speak("下一站，人民广场");
    android.speech.tts.TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
    // Speak was called before the engine reported ready; the text reaches the engine once SUCCESS
    // is delivered to the init listener.
    shadowOf(engine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
    assertEquals("下一站，人民广场", shadowOf(engine).getLastSpokenText());
    shadowOf(Looper.getMainLooper()).idle();
    // The events are compared only after idling, and AfterSpeaking's true argument is also what
    // Result reports below.
    assertEquals(Arrays.asList("speech.BeforeSpeaking []", "speech.AfterSpeaking [true]"), form.events);
    assertTrue(speech.Result());
  }
}
