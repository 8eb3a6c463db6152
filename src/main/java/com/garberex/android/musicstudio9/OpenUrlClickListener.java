package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.android.AndroidUtils;

class OpenUrlClickListener implements View.OnClickListener {

    final CatalogAdapter adapter;
    final CatalogItem item;

    OpenUrlClickListener(CatalogAdapter adapter, CatalogItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AndroidUtils.openUrl(adapter.activity, item.secondaryUrl);
    }
}
