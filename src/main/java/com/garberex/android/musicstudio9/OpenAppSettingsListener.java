/*
 * Dialog button that opens the system's application details settings screen for this app's own
 * package.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    OpenAppSettingsListener(MainActivity x) {
        activity = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts builds a package: URI holding this app's package name, which the settings
        // action reads.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(268435456);
        activity.startActivity(intent);
    }
}
