/*
 * Expands or collapses a heading's entries in the catalog list by editing owner.items (catalog
 * indexes) and owner.titles at the same positions, so both lists stay in step before the refresh.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * A catalog row's click: a heading shows its entries below it, or hides them when they show.
 * An entry's row does nothing.
 */
class ToggleGroupListener implements View.OnClickListener {
    final CatalogAdapter owner;
    final int position;
    final int index;

    ToggleGroupListener(CatalogAdapter owner, int position, int index) {
        this.owner = owner;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (!owner.catalog.getItem(index).title.startsWith(" ")) return;
        int next = position + 1;
        // A non-heading row right after this one means the group is open, so rows are removed
        // until the next heading or the end.
        if (next < owner.items.size() && !owner.catalog.getItem((Integer) owner.items.get(next)).title.startsWith(" ")) {
            while (next < owner.items.size() && !owner.catalog.getItem((Integer) owner.items.get(next)).title.startsWith(" ")) {
                owner.items.remove(next);
                owner.titles.remove(next);
            }
        } else {
            // For example, a heading at catalog index 4 shown at position 2, followed by entries 5
            // and 6, inserts them at positions 3 and 4.
            for (int i = index + 1; i < owner.catalog.size() && !owner.catalog.getItem(i).title.startsWith(" "); i++, next++) {
                owner.items.add(next, i);
                owner.titles.add(next, owner.catalog.getItem(i).title);
            }
        }
        owner.notifyDataSetChanged();
    }
}
