/*
 * OK handler of a name-entry dialog: it stores the typed text in the activity's enteredName and,
 * when it differs from the original name, applies the change and shows a confirmation toast.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

import garberex.android.AndroidUtils;

class RenameDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText input;
    final String originalName;

    RenameDialogListener(MainActivity mainActivity, EditText editText, String str) {
        this.activity = mainActivity;
        this.input = editText;
        this.originalName = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The text is stored even when it is then rejected.
        this.activity.enteredName = this.input.getText().toString();
        // An unchanged name counts as invalid and gets the warning toast instead; the comparison
        // is case-sensitive, so changing only letter case counts as a new name.
        if (!this.activity.enteredName.equals(this.originalName)) {
            this.activity.applyName(this.originalName);
            MainActivity mainActivity = this.activity;
            AndroidUtils.showTitledToast(mainActivity, mainActivity.getString(R.string.title_confirm), this.activity.getString(R.string.msg_confirm_register), R.mipmap.ic_check);
            return;
        }
        MainActivity mainActivity2 = this.activity;
        AndroidUtils.showTitledToast(mainActivity2, " ", mainActivity2.getString(R.string.msg_invalid_name), R.mipmap.ic_exclamation);
    }
}
