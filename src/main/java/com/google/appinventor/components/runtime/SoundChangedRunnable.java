package com.google.appinventor.components.runtime;

class SoundChangedRunnable implements Runnable {
    final SoundSamplerTask owner;

    SoundChangedRunnable(SoundSamplerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The levels are read when this runs, not when it was posted, so they reflect the latest
        // sample.
        this.owner.sensor.SoundChanged(this.owner.sensor.averageDecibels, this.owner.sensor.peakDecibels);
    }
}
