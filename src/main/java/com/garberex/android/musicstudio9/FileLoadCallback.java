/*
 * File browser callback that loads the chosen file off the UI thread. It shows an indeterminate
 * spinner progress dialog with the loading text, then starts a FileLoadThread that receives the
 * file and that dialog. Closing the browser does nothing.
 */
package com.garberex.android.musicstudio9;

import android.app.ProgressDialog;

import java.io.File;

import garberex.android.FileBrowserDialog;

//---------------------------------------------------------------
class FileLoadCallback implements FileBrowserDialog.FileBrowserListener
{
  final MainActivity activity;

  FileLoadCallback(MainActivity param1) { activity = param1; }

  @Override public void onFileSelected(File file,int fileType)
  {
   ProgressDialogHelper progDialog = new ProgressDialogHelper(activity);
   progDialog.setStyle(ProgressDialog.STYLE_SPINNER);
   progDialog.setMessage(activity.getString(R.string.loading));
   progDialog.setIndeterminate(true);
   progDialog.show();
   Thread fileLoadThread = new FileLoadThread(this,file,progDialog);
   fileLoadThread.start();
  }

  @Override public void onClose() {}
}
