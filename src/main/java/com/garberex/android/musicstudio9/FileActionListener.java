/*
 * Handles the choice made in the file options list that FileOptionsRunnable builds. It acts on the
 * path held by the owning ExportTaskThread. Item 0 shares the file as audio through the app's file
 * provider, item 1 calls the activity's removeFile, and item 2 deletes the file from storage.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.android.AndroidUtils;
import app.util.io.FileUtils;

class FileActionListener implements DialogInterface.OnClickListener {

    final FileOptionsRunnable owner;

    FileActionListener(FileOptionsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Any other index, such as the trailing done entry at 3, matches no case and does nothing
        // here.
        switch (item) {
            case 0:
                AndroidUtils.shareFile(owner.owner.activity,
                        owner.owner.activity
                                .getString(R.string.action_share),
                        owner.owner.path,
                        owner.owner.activity.getPackageName() + ".fileprovider", "audio/*");
                break;
            case 1:
                owner.owner.activity.removeFile(owner.owner.path);
                break;
            case 2:
                FileUtils.deleteFile(owner.owner.path);
                break;
        }
    }

}
