/*
 * On click, once the phone-state permission check passes, it puts either an offline code with the
 * device id or the device id alone into two labels, copies the matching value to the clipboard and
 * shows a toast. The activity's canUseOfflineCode picks the branch, and the label text comes from
 * the owner's texts array at indexes 0 to 3.
 */
package com.garberex.android.musicstudio9;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import app.util.io.SystemUtils;
import garberex.android.AndroidUtils;

class CopyDeviceIdClickListener implements View.OnClickListener {
    final MainMenuAdapter owner;
    final TextView styleLabel;
    final TextView descLabel;

    CopyDeviceIdClickListener(MainMenuAdapter wa, TextView styleLabel, TextView descLabel) {
        this.owner = wa;
        this.styleLabel = styleLabel;
        this.descLabel = descLabel;
    }

    @Override
    public void onClick(View v) {
        // The call gets true and the activity's permissionMessage; when it returns false nothing
        // below runs, so the labels and the clipboard stay as they were.
        if (AndroidUtils.checkPermission(owner.activity,
                Manifest.permission.READ_PHONE_STATE, true,
                owner.activity.permissionMessage)) {
            ClipboardManager cm;
            cm = (ClipboardManager) owner.activity
                    .getSystemService(owner.activity.CLIPBOARD_SERVICE);
            if (owner.activity.canUseOfflineCode()) {
                String s = AndroidUtils.getDeviceId2(owner.activity);
                // The style label reads texts[0] & texts[2], then on separate lines the offline
                // code and the id s. makeOfflineCode is called again for the clip, with the same
                // s.
                styleLabel.setText(owner.texts[0] + " & "
                        + owner.texts[2]
                        + SystemUtils.lineSeparator
                        + owner.activity.makeOfflineCode(s)
                        + SystemUtils.lineSeparator + s);
                descLabel.setText(owner.texts[1]);
                cm.setPrimaryClip(ClipData.newPlainText(
                        "ORG Offline Code", owner.activity.makeOfflineCode(s)));
                AndroidUtils.showToast(owner.activity,
                        "Code has been copied to clipboard.");
            } else {
                // Without offline codes only texts[2] and the device id are shown, and the id
                // alone is what gets copied.
                styleLabel
                        .setText(owner.texts[2]
                                + SystemUtils.lineSeparator
                                + AndroidUtils.getDeviceId2(owner.activity));
                descLabel.setText(owner.texts[3]);
                cm.setPrimaryClip(ClipData.newPlainText("Device ID",
                        AndroidUtils.getDeviceId2(owner.activity)));
                AndroidUtils.showToast(owner.activity,
                        "Device ID has been copied to clipboard.");
            }
        }
    }
}
