/*
 * Applies a mini-keyboard mode picked from a list and stores it in preferences. First it winds
 * down the mode being left. A mode below the chord table length only resets the sequencer. A
 * higher mode sends an event for the selected slot and a track event for slot 13's track, clears
 * selectedSlot and refreshes controls. The picked item index becomes the new mode.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.music.Music;

class MiniKbdModeListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MiniKbdModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // This check reads the mode being left, since minikbdMode is overwritten only after this
        // block.
        if (activity.minikbdMode < Music.chordTable.length) {
            activity.music.resetSequencer();
            activity.updateMenu();
        } else {
            activity.music.sendEvent((short) 1, 1000,
                    activity.selectedSlot, 0);
            activity.selectedSlot = -1;
            activity.music.sendTrackEvent(
                    activity.music.getTrackOfSong(0, activity.slotIds[13]),
                    (short) 1, 1000, 60, 0);

            activity.updateControls();

            // Mode 9 also activates source 1 of the tracks for slots 1 to 4.
            if (activity.minikbdMode == 9) {
                activity.music.getTrackSources(activity.music.getTrackOfSong(
                        0, activity.slotIds[1]))[1].active = true;
                activity.music.getTrackSources(activity.music.getTrackOfSong(
                        0, activity.slotIds[2]))[1].active = true;
                activity.music.getTrackSources(activity.music.getTrackOfSong(
                        0, activity.slotIds[3]))[1].active = true;
                activity.music.getTrackSources(activity.music.getTrackOfSong(
                        0, activity.slotIds[4]))[1].active = true;
            }
        }
        activity.minikbdMode = item;
        // The mode is stored as a string under minikbd_mode. commit writes it synchronously before
        // the menu is redrawn and the dialog is closed.
        activity.prefsEditor.putString("minikbd_mode", Integer
                .toString(activity.minikbdMode));
        activity.prefsEditor.commit();
        activity.updateMenu();
        dialog.cancel();
        dialog.dismiss();
    }

}
