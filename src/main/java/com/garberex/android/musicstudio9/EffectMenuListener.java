/*
 * Item handler for the seven-entry row menu that EffectNameClickListener builds; i is the entry's
 * place in that array. It resolves the row's track of song 0 through trackIds[position], then
 * opens an editor, a list dialog or a confirmation, or acts on the track at once. Indexes outside
 * 0 to 6 do nothing.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;

import garberex.music.MusicTrack;

class EffectMenuListener implements DialogInterface.OnClickListener {
    final com.garberex.android.musicstudio9.EffectNameClickListener holder;

    EffectMenuListener(com.garberex.android.musicstudio9.EffectNameClickListener effectNameClickListener) {
        this.holder = effectNameClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.holder.holder.activity;
        // Resolved before branching so items 2, 5 and 6 can use it; item 3 looks the track up
        // again in ConfirmActionListener once OK is pressed.
        MusicTrack trackById = mainActivity.music.getTrackOfSong(0, mainActivity.trackIds[this.holder.position]);
        // Index 6 is handled ahead of the switch, which covers only 0 to 5; the editor gets the
        // row's shown name as title plus the track's volume envelope and sources.
        if (i == 6) {
            com.garberex.android.musicstudio9.EffectNameClickListener effectNameClickListener = this.holder;
            MainActivity mainActivity2 = effectNameClickListener.holder.activity;
            mainActivity2.openTrackEditor(effectNameClickListener.nameView.getText().toString(), trackById, mainActivity2.music.getVolumeEnvelope(trackById), mainActivity2.music.getTrackSources(trackById), 0);
            return;
        }
        switch (i) {
            case 0:
                com.garberex.android.musicstudio9.EffectNameClickListener effectNameClickListener2 = this.holder;
                effectNameClickListener2.holder.activity.showTrackDialog(effectNameClickListener2.position);
                return;
            case 1:
                // When the access check fails, the click ends with no change and no feedback.
                if (this.holder.holder.activity.checkAccess(MainActivity.accessLevel)) {
                    com.garberex.android.musicstudio9.EffectNameClickListener effectNameClickListener3 = this.holder;
                    effectNameClickListener3.holder.activity.toggleMute(effectNameClickListener3.position);
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity3 = this.holder.holder.activity;
                // Passes programNames, the current program's style name and the program number
                // itself, with 7 as the fourth argument.
                mainActivity3.showListDialog(mainActivity3.getString(R.string.title_swap), this.holder.holder.activity.programNames, this.holder.holder.activity.music.getStyleName(trackById.program), 7, trackById.program, -10837505);
                return;
            case 3:
                // Nothing is cleared here; the events go only if OK is pressed, and Cancel has no
                // listener.
                new AlertDialog.Builder(this.holder.holder.activity.dialogContext).setTitle(this.holder.holder.activity.getString(R.string.title_clear_action)).setMessage(this.holder.holder.activity.getString(R.string.msg_confirm_action)).setPositiveButton(this.holder.holder.activity.getString(R.string.label_ok), new ConfirmActionListener(this)).setNegativeButton(this.holder.holder.activity.getString(R.string.label_cancel), null).show();
                return;
            case 4:
                com.garberex.android.musicstudio9.EffectNameClickListener effectNameClickListener4 = this.holder;
                effectNameClickListener4.holder.activity.copyTrack(effectNameClickListener4.position);
                return;
            case 5:
                MainActivity mainActivity4 = this.holder.holder.activity;
                // Unlike item 2 this lists instrumentNames, uses 9 instead of 7, and passes the
                // row position instead of the program number.
                mainActivity4.showListDialog(mainActivity4.getString(R.string.title_swap), this.holder.holder.activity.instrumentNames, this.holder.holder.activity.music.getStyleName(trackById.program), 9, this.holder.position, -10837505);
                return;
            default:
                return;
        }
    }
}
