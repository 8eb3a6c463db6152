package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.android.AndroidUtils;

class OpenUrlClickListener implements View.OnClickListener {

    final CatalogAdapter adapter;
    final SongEntry item;

    OpenUrlClickListener(CatalogAdapter adapter, SongEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AndroidUtils.openUrl(adapter.activity, item.secondaryUrl);
    }
}
