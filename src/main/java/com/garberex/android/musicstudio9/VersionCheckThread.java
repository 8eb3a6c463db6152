/*
 * Background thread that downloads a version file for the activity's edition. It stores the first
 * line in latestVersion and two digit flags from the second line in primaryServerFlag and
 * secondaryServerFlag. It then posts VersionCheckRunnable to the UI thread.
 */
package com.garberex.android.musicstudio9;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;
import garberex.android.AndroidUtils;

class VersionCheckThread extends Thread {

    final MainActivity activity;

    final boolean forceUpdate;

    VersionCheckThread(MainActivity activity, boolean forceUpdate) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        try {
            // Returning here skips the UI callback entirely.
            if (activity.isFinishing() || !AndroidUtils.isNetworkConnected(activity)) {
                return;
            }
            String s;
            try
            {
                // Editions 2 and 5 default both flags to 9, which they keep if the download fails
                // or the second line is missing.
                if (activity.edition == 2 || activity.edition == 5)
                {
                    activity.primaryServerFlag = 9;
                    activity.secondaryServerFlag = 9;
                }
                activity.latestVersion = "";
                s = FileUtils.downloadText(System.getProperty("musicstudio.version.server", "http://dl.studio-shop.example") + "/download/org" + activity.edition + ".ver");
                if (!s.isEmpty())
                {
                    String[] as = s.split("\\r?\\n");
                    if (as.length > 0)
                    {
                        activity.latestVersion = as[0];
                    }
                    // A second line of 81 sets the primary flag from SystemUtils.randomInt(0, 1),
                    // since 8 is replaced that way, and the secondary flag to 1. A non-digit
                    // throws into the catch below, leaving any flag not yet parsed unchanged.
                    if (as.length > 1 && as[1].length() >= 2)
                    {
                        activity.primaryServerFlag = Integer.parseInt(as[1].substring(0, 1));
                        activity.secondaryServerFlag = Integer.parseInt(as[1].substring(1, 2));
                        if (activity.primaryServerFlag == 8)
                        {
                            activity.primaryServerFlag = SystemUtils.randomInt(0, 1);
                        }
                        if (activity.secondaryServerFlag == 8)
                        {
                            activity.secondaryServerFlag = SystemUtils.randomInt(0, 1);
                        }
                    }
                }
            }
            catch (Exception exception1) { }
            // Download and parse failures are swallowed above, so this callback is still posted
            // with whatever values were stored.
            activity.runOnUiThread(new VersionCheckRunnable(this));
        } catch (Exception exception) {
        }
    }
}
