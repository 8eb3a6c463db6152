/*
 * Handles the four entries of the menu built by MenuClickListener, by index. Entries 0 and 1 run
 * song actions after a permission check. Entry 2 rebuilds the song list. Entry 3 asks for
 * confirmation before ResetStylesListener runs.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ItemMenuListener implements DialogInterface.OnClickListener {
    final MenuClickListener owner;
    ItemMenuListener(MenuClickListener x) {
        owner = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i;
        switch (which) {
        default:
            break;
        case 0:
            // break skips the action when the permission check fails.
            if (!owner.activity.checkPermissions(MainActivity.requiredPermissions)) break;
            owner.activity.firstSongAction.execute();
            break;
        case 1:
            if (!owner.activity.checkPermissions(MainActivity.requiredPermissions)) break;
            owner.activity.secondSongAction.execute();
            break;
        case 2:
            // Playback is stopped while the list is rebuilt. The same flag is read again below to
            // restart it.
            if (owner.activity.playing) {
                owner.activity.music.stopPlayback();
            }
            // id is computed before items is rebuilt and is used below to scroll the song list
            // dialog.
            int id = owner.activity.listPositionOf(owner.activity.music.getTrackIndex("S" + System.currentTimeMillis()));
            owner.items.clear();
            // entry 0 is skipped; only songs of kind 0 are listed
            for (i=1;i<owner.activity.music.getSongCount();++i) {
                // For example, if songs 0..3 have kinds 0, 0, 1, 0, only songs 1 and 3 are added.
                if (owner.activity.music.getSong(i).kind != 0) continue;
                owner.items.add(owner.activity.music.getSong(i).name);
            }
            // Must follow the rebuild so the dialog's list shows the new items.
            owner.adapter.notifyDataSetChanged();
            owner.activity.songListDialog.getListView().setSelection(id);
            owner.activity.selectSong(-1);
            if (owner.activity.playing) {
                owner.activity.music.startPlayback();
            }
            owner.activity.markModified();
            owner.activity.refreshSongList();
            break;
        case 3:
            // The confirmation reuses the standard reset strings; only the positive button acts.
            new AlertDialog.Builder(owner.activity.dialogContext).setTitle(owner.activity.getString(2131492997)).setMessage(owner.activity.getString(2131492873)).setPositiveButton(owner.activity.getString(2131493233), new ResetStylesListener(this)).setNegativeButton(owner.activity.getString(2131493046), null).show();
        }
    }
}
