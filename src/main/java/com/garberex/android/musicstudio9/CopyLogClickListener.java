/*
 * Copies the log view's current text to the system clipboard as a plain-text clip labelled Log,
 * then shows a confirmation toast.
 */
package com.garberex.android.musicstudio9;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import garberex.android.AndroidUtils;

class CopyLogClickListener implements View.OnClickListener {
    final MainActivity activity;

    CopyLogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("Log",
                        activity.logView
                                .getText()));
        AndroidUtils
                .showToast(activity,
                        "Has been copied to clipboard.");
    }
}
