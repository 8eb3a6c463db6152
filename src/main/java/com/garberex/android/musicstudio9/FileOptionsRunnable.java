/*
 * Runnable that shows the options list for a file produced by the owning ExportTaskThread. It
 * builds and shows a dialog from the activity's dialog context, so it has to run on the UI thread.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;

class FileOptionsRunnable implements Runnable {
    final ExportTaskThread owner;

    FileOptionsRunnable(ExportTaskThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder eb = new AlertDialog.Builder(
                owner.activity.dialogContext);
        // The order of these items fixes the indices FileActionListener switches on: 0 share, 1
        // remove, 2 delete file, 3 done.
        eb.setItems(new String[]{
                        owner.activity.getString(R.string.action_share),
                        owner.activity
                                .getString(R.string.action_remove),
                        owner.activity
                                .getString(R.string.action_delete_file),
                        owner.activity.getString(R.string.action_done)},
                new FileActionListener(this));
        eb.show();
    }
}
