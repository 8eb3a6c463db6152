/*
 * When the settings dialog is cancelled, copies five text fields of the dialog view into the music
 * object, so cancelling still keeps the edits. It then requests landscape orientation again,
 * sensor-based or fixed, when landscapeMode is on.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;

class SettingsCancelListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;
    final View view;

    SettingsCancelListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fields map by id, not by matching names: rhythm_name fills title, s_genre fills author,
        // s_artist fills notes.
        activity.music.date = ((EditText)view.findViewById(R.id.s_date)).getText().toString();
        activity.music.title = ((EditText)view.findViewById(R.id.rhythm_name)).getText().toString();
        activity.music.author = ((EditText)view.findViewById(R.id.s_genre)).getText().toString();
        activity.music.notes = ((EditText)view.findViewById(R.id.s_artist)).getText().toString();
        activity.music.copyright = ((EditText)view.findViewById(R.id.s_copyright)).getText().toString();

        // With landscapeMode off, the orientation is left as it is.
        if (activity.landscapeMode) {
            if (activity.sensorLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
