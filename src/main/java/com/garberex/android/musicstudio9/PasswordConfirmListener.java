/*
 * Dialog button handler that compares the typed text with the current songName. A match sets
 * nameIsEmpty and shows the err_clear message; a mismatch changes nothing and shows an error
 * toast.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

import garberex.android.AndroidUtils;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
   
    final MainActivity activity;
    final EditText input;
    
    PasswordConfirmListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // equals is case-sensitive and compares the whole text, so a different letter case or
        // extra spaces count as a mismatch.
        if (activity.music.songName.equals(input.getText().toString())) {
            activity.music.nameIsEmpty = true;
            AndroidUtils.showMessage(activity,
                activity.getString(R.string.err_clear));
        } else {
            AndroidUtils.showTitledToast(activity,
                activity.getString(R.string.err_title1),
                activity.getString(R.string.err_reset1), R.drawable.ic_stat_error);
        }
       
    }   
}
