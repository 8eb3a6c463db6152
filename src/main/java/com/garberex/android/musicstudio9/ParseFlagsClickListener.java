/*
 * Checks codes typed into a dialog against NMusic.code(codeSeed, j) for each slot j and records
 * matches in the static MainActivity.unlocked array. It then saves them to preferences, reapplies
 * unlocks, and shows a titled toast when the input is judged incomplete.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.io.SystemUtils;
import garberex.android.AndroidUtils;
import garberex.music.NMusic;

class ParseFlagsClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final EditText input;

    final String codeSeed;

    ParseFlagsClickListener(MainActivity mainactivity, EditText edittext, String s) {
        activity = mainactivity;
        input = edittext;
        codeSeed = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Every non-digit becomes a separator, so 12 34,56 splits into 12, 34 and 56. A piece
        // unlocks any slot whose code it equals, whatever its position.
        String[] as = input.getText().toString().replaceAll("[^0-9]", "-").split("-");
        boolean flag = false;
        for (int j = 0; j < MainActivity.unlocked.length; j++) {
            for (int l = 0; l < as.length; l++) {
                if (as[l].equals(String.valueOf(NMusic.code(codeSeed, j)))) {
                    MainActivity.unlocked[j] = true;
                }
            }
        }

        // The toast is raised when there are fewer pieces than slots, or when a slot left locked
        // has a piece at its own position other than 0 (a non-number counts as -1). With three
        // slots, 0 0 followed by the code for slot 2 raises no toast.
        if (as.length < MainActivity.unlocked.length) {
            flag = true;
        }
        if (!flag) {
            for (int k = 0; k < MainActivity.unlocked.length; k++) {
                if (!MainActivity.unlocked[k] && SystemUtils.parseIntOr(as[k], -1) != 0) {
                    flag = true;
                    break;
                }
            }

        }
        // Only true entries are written, so a slot unlocked earlier is never cleared in
        // preferences here.
        for (int i1 = 0; i1 < MainActivity.unlockNames.length; i1++) {
            if (MainActivity.unlocked[i1]) {
                activity.prefsEditor.putBoolean(MainActivity.unlockKeyPrefix + MainActivity.unlockNames[i1], MainActivity.unlocked[i1]);
            }
        }

        activity.prefsEditor.commit();
        activity.applyUnlocks(false);
        if (flag) {
            AndroidUtils.showTitledToast(activity, activity.getString(0x7f0c004e), activity.getString(0x7f0c0158), 0x7f06004a);
        }
    }
}
