/*
 * Plays the sound if it is ready. Otherwise it uses up one retry by re-initializing the sound, and
 * once retryCount reaches zero it reports ERROR_SOUND_NOT_READY with the sound's sourceId.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;

class SoundPlayTask implements Runnable {
    final Sound sound;

    SoundPlayTask(Sound sound) {
        this.sound = sound;
    }

    @Override
    public void run() {
        if (sound.ready) {
            sound.playSound();
        } else {
            if (sound.retryCount > 0) {
                sound.retryCount--;
                sound.InitSound();
            } else {
                sound.dispatchError("Play", ErrorMessages.ERROR_SOUND_NOT_READY, new Object[]{sound.sourceId});
            }
        }
    }
}
