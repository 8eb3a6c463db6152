/*
 * Starts a catalog download when the row's button is clicked. The URL joins the data-server system
 * property (or its built-in default), the "/download/org/" path and the entry's secondaryUrl. It
 * is saved to the given path and passed the entry's title and author.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final CatalogAdapter owner;
    final SongEntry sample;
    final String path;

    DownloadClickListener(CatalogAdapter owner, SongEntry sample,
                          String path) {
        this.owner = owner;
        this.sample = sample;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startDownload(
                System.getProperty("musicstudio.data.server", "http://dl.vendor.example") + "/download/org/"
                        + sample.secondaryUrl, path,
                sample.title, sample.author);
    }

}
