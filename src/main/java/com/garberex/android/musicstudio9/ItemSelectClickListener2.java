package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * Passes this row's file path to openCatalogItem when the row is clicked.
 */
class ItemSelectClickListener2 implements View.OnClickListener {

    final CatalogAdapter owner;
    final String path;

    ItemSelectClickListener2(CatalogAdapter owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openCatalogItem(path);
    }

}
