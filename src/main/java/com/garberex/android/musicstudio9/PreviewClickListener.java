/*
 * Starts or stops a streamed preview of a catalog entry. The state lives on the activity as
 * previewPlayer, previewState and previewPosition. State 1 is set while a new player prepares. A
 * click in state 1 starts no new player. The buffering, prepared and completion listeners move the
 * state on from there.
 */
package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final CatalogAdapter owner;
    final int position;
    final SongEntry sample;

    PreviewClickListener(CatalogAdapter owner, int pos, SongEntry sample) {
        this.owner = owner;
        position = pos;
        this.sample = sample;
    }

    @Override
    public void onClick(View v) {
        boolean startPreview = true;

        try {
            // In state 2 the current player is released. A new preview starts only if a different
            // row was clicked, so clicking the same row again just stops it.
            if (owner.activity.previewState == 2) {
                owner.activity.previewPlayer.release();
                owner.activity.previewPlayer = null;
                startPreview = owner.activity.previewPosition != position;
            }

            if (owner.activity.previewState == 1) {
                startPreview = false;
            }

            owner.activity.previewState = 0;

            // The new player is prepared asynchronously from a URL built the same way as the
            // download URL. prepareAsync returns at once, and the registered listeners react as
            // preparation and playback proceed.
            if (startPreview && (owner.activity.previewPlayer == null)) {
                owner.activity.previewPlayer = new MediaPlayer();
                owner.activity.previewState = 1;

                owner.activity.previewPlayer.setDataSource(owner.activity,
                        Uri.parse(System.getProperty("musicstudio.data.server", "http://dl.vendor.example") + "/download/org/"
                                + sample.secondaryUrl));
                owner.activity.previewPlayer.prepareAsync();
                owner.activity.previewPlayer.setVolume(1.0f, 1.0f);

                owner.activity.previewPlayer
                        .setOnBufferingUpdateListener(new BufferingListener(
                                this));
                owner.activity.previewPlayer
                        .setOnPreparedListener(new PreparedListener(this));
                owner.activity.previewPlayer
                        .setOnCompletionListener(new PreviewCompletionListener(
                                this));
            }

        } catch (Exception e) {
            // Any failure, such as setDataSource rejecting the URL, releases a partly built player
            // and resets the state to 0.
            if (owner.activity.previewPlayer != null) {
                owner.activity.previewPlayer.release();
                owner.activity.previewPlayer = null;
            }
            owner.activity.previewState = 0;
        }

        // The clicked row is recorded and the catalog list is redrawn on every path, including
        // after a caught failure.
        owner.activity.previewPosition = position;
        owner.activity.sampleAdapter.notifyDataSetChanged();
    }
}
