/*
 * Dialog button handler that opens a web page through AndroidUtils.openUrl, chosen by the
 * activity's edition: edition 1 gets one page and every other edition gets the other.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.android.AndroidUtils;

class OpenWebsiteClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    OpenWebsiteClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (activity.edition == 1) {
            AndroidUtils.openUrl(activity, "http://www.studio.example/?page_id=287");
            return;
        } else {
            AndroidUtils.openUrl(activity, "http://www.studio-shop.example/?product=1763");
            return;
        }
    }
}
