/*
 * Resets the style list. It stops playback if it is running, passes each type-0 song from index 1
 * other than the active style to startSong, runs pruneStyles(2), restarts playback, and then
 * rebuilds the owner's items from the names of the type-0 songs that remain.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import java.util.ArrayList;

class ResetStylesListener implements DialogInterface.OnClickListener {
    final ItemMenuListener owner;

    ResetStylesListener(ItemMenuListener re) {
        this.owner = re;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.owner.activity.isPlaying) {
            owner.owner.activity.music
                    .stopPlayback();
        }
        // All ids are collected before any startSong call, so the scan over getSongCount sees the
        // song list as it stood before the first call.
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 1; i < owner.owner.activity.music.getSongCount(); i++) {
            if (owner.owner.activity.music.getSong(i).type == 0
                    && owner.owner.activity.music
                    .getSong(i).id != owner.owner.activity.activeStyleId) {
                list.add(owner.owner.activity.music.getSong(i).id);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            owner.owner.activity.music
                    .startSong(list.get(i));
        }
        list.clear();
        owner.owner.activity.music.pruneStyles(2);
        if (owner.owner.activity.isPlaying) {
            owner.owner.activity.music
                    .startPlayback();
        }
        // Song 0 is skipped here as in the first scan, so the rebuilt list starts from index 1.
        owner.owner.items.clear();
        for (int i = 1; i < owner.owner.activity.music
                .getSongCount(); i++) {
            if (owner.owner.activity.music
                    .getSong(i).type == 0) {
                owner.owner.items
                        .add(owner.owner.activity.music
                                .getSong(i).name);
            }
        }
        owner.owner.adapter.notifyDataSetChanged();
    }
}
