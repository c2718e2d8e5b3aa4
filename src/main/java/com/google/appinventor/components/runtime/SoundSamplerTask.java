/*
 * Timer task that takes one sound sample. It records a buffer from the microphone as 8000 Hz
 * 16-bit PCM, stores peak and average power and their decibel values on the sensor, and then posts
 * SoundChangedRunnable to the UI thread.
 */
package com.google.appinventor.components.runtime;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.TimerTask;

class SoundSamplerTask extends TimerTask {
    final SoundSensor sensor;

    SoundSamplerTask(SoundSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public void run() {
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, SoundSensor.bufferSize);
        recorder.startRecording();
        short[] samples = new short[SoundSensor.bufferSize];
        int count = recorder.read(samples, 0, SoundSensor.bufferSize);
        recorder.stop();
        recorder.release();
        // peakPower is reset before the loop, so each run computes it from its own samples only.
        sensor.peakPower = 0.0d;
        long sum = 0;
        for (int i = 0; i < count; i++) {
            // Each square is the power of one sample; for example, a sample of 1000 gives
            // 1,000,000.
            long square = samples[i] * samples[i];
            if (square > sensor.peakPower) {
                sensor.peakPower = square;
            }
            sum += square;
        }
        // sum/count is integer division. A negative count skips the loop and leaves peakPower at
        // 0, so a zero or negative count, or all-silent samples, give an average of 0.
        sensor.averagePower = (count == 0 || sensor.peakPower == 0.0d) ? 0.0d : sum / count;
        // Decibels are 10*log10 of power, so an average power of 10000 gives 40 dB; zero power
        // maps to 0 instead of negative infinity.
        sensor.averageDecibels = sensor.averagePower == 0.0d ? 0.0f : (float) (Math.log10(sensor.averagePower) * 10.0d);
        sensor.peakDecibels = sensor.peakPower == 0.0d ? 0.0f : (float) (Math.log10(sensor.peakPower) * 10.0d);
        sensor.form.runOnUiThread(new SoundChangedRunnable(this));
    }
}
