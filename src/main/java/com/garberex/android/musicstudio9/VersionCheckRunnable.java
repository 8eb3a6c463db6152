package com.garberex.android.musicstudio9;

import android.app.AlertDialog;

import app.util.io.SystemUtils;

/**
 * Posted by the version check thread. It refreshes state and views first, then may offer an
 * update.
 */
class VersionCheckRunnable implements Runnable {
    final VersionCheckThread check;

    VersionCheckRunnable(VersionCheckThread thread) {
        this.check = thread;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.valueOf(p.trim()).compareTo(Long.valueOf(q.trim()));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public void run() {
        MainActivity activity = check.activity;
        activity.refreshState();
        activity.refreshViews();
        // A dialog needs a live activity. It is also shown only when the check set forceUpdate.
        if (check.forceUpdate && !activity.isFinishing()) {
            // Offer the download only when a newer version exists and the user has not hidden the dialog
            if (compareVersions(activity.latestVersion, activity.versionName) > 0 && activity.preferences.getBoolean("show_ver", true)) {
                // The dialog can't be cancelled, so the user must pick a button. The neutral
                // button goes to HideVersionDialogListener. The positive button gets a download icon
                // on its right.
                new AlertDialog.Builder(activity.dialogContext).setCancelable(false).setIcon(R.mipmap.ic_exclamation).setTitle(activity.getString(R.string.title_update)).setMessage(activity.getString(R.string.msg_update_available) + SystemUtils.lineSeparator + SystemUtils.lineSeparator + activity.versionName + "  \u27a1  " + activity.latestVersion + SystemUtils.lineSeparator).setPositiveButton(activity.getString(R.string.label_ok) + " ...", new UpdatePositiveListener(this)).setNeutralButton(activity.getString(R.string.label_hide_dialog), new HideVersionDialogListener(this)).setNegativeButton(activity.getString(R.string.label_cancel), null).show().getButton(AlertDialog.BUTTON_POSITIVE).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_download, 0);
            }
        }
    }
}
