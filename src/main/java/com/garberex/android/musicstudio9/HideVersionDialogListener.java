/*
 * Dialog button that sets the "show_ver" preference to false through the activity's shared editor.
 * It commits at once so the setting is stored.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class HideVersionDialogListener implements DialogInterface.OnClickListener {
    final VersionCheckRunnable owner;
    HideVersionDialogListener(VersionCheckRunnable x) {
        owner = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.check.activity.prefsEditor.putBoolean("show_ver", false);
        owner.check.activity.prefsEditor.commit();
    }
}
