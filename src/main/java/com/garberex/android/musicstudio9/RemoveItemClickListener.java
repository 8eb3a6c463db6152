/*
 * Removes the owner's download entry, pauses through SystemUtils.sleep, deletes the file named by
 * owner.fileName, and dismisses the owner's progress dialog, the same dialog the cancel listeners
 * show again.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;

class RemoveItemClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogClickListener owner;

    RemoveItemClickListener(ErrorDialogClickListener errordialogclicklistener) {
        owner = errordialogclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.downloadManager.remove(owner.fileSize);
        SystemUtils.sleep(500);
        FileUtils.deleteFile(owner.fileName);
        owner.progress.dismiss();
    }
}
