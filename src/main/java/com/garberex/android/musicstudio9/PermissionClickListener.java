/*
 * On click, shows the activity's permissionDialog only when checkPermissions over
 * MainActivity.requiredPermissions returns true; otherwise nothing happens.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class PermissionClickListener implements View.OnClickListener {
    final MainActivity activity;

    PermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkPermissions(MainActivity.requiredPermissions)) {
            activity.permissionDialog.show();
        }
    }
}
