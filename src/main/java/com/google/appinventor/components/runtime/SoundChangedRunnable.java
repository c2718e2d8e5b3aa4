package com.google.appinventor.components.runtime;

class SoundChangedRunnable implements Runnable {
    final SoundLevelListener owner;

    SoundChangedRunnable(SoundLevelListener soundLevelListener) {
        this.owner = soundLevelListener;
    }

    @Override
    public void run() {
        // Level and state are read when this runs, not when it was posted, so they reflect the
        // latest values.
        this.owner.component.SoundChanged(this.owner.component.soundLevel, this.owner.component.soundState);
    }
}
