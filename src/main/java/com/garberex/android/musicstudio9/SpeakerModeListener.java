/*
 * Dialog button handler that routes audio to the loudspeaker. It switches the audio manager to
 * communication mode and turns speakerphone on. The index of the pressed button is ignored.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.media.AudioManager;

class SpeakerModeListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final AudioManager audioManager;

    SpeakerModeListener(MainActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }
}
