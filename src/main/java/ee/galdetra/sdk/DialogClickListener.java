/*
 * Answers the ad dialog's buttons. Positive dismisses the dialog, resumes the video and re-enters
 * immersive mode. Negative dismisses it and opens the action web view if the ad uses one. Neutral
 * and any other button do nothing.
 */
package ee.galdetra.sdk;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final GaldetraAdActivity activity;

    DialogClickListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                activity.videoView.start();
                // hide the status bar
                activity.initImmersiveMode();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                if (activity.actionIsWebView()) {
                    activity.showActionWebView();
                }
                break;
        }
    }
}
