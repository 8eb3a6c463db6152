package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

/**
 * Rebuilds the style list after pruneStyles(-1). The list is split into pages of nine entries,
 * each page starting with a " PAGE n" heading whose label is 0.
 */
class PageListRebuildListener implements DialogInterface.OnClickListener {
    final ClearConfirmListener owner;
    
    PageListRebuildListener(ClearConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.music.pruneStyles(-1);
        owner.items.clear();
        owner.labels.clear();
        // Entry 0 (the master) is skipped; the styles are the entries of type 0.
        for (int i = 1; i < owner.activity.music.getSongCount(); i++) {
            // The heading counts toward the nine, so each page holds eight styles. At size 9 the
            // next heading is " PAGE " + (1 + 9 / 9), i.e. " PAGE 2".
            if (owner.items.size() % 9 == 0) {
                // Heading
                owner.items.add(" PAGE " + (1 + owner.items.size() / 9));
                owner.labels.add(0);
            }
            if (owner.activity.music.getSong(i).type == 0) {
                owner.items.add(owner.activity.music.getSong(i).name);
                owner.labels.add(i);
            }
        }
        // Drop a heading left at the end with no entries after it.
        if (!owner.items.isEmpty() && ((String) owner.items.get(owner.items.size() - 1)).startsWith(" PAGE ")) {
            owner.items.remove(owner.items.size() - 1);
            owner.labels.remove(owner.labels.size() - 1);
        }
        owner.adapter.notifyDataSetChanged();
    }
}
