/*
 * File browser listener: picking a file shows an indeterminate spinner and starts an ImportThread
 * on that file's path, which dismisses the spinner when it ends; closing the browser returns to
 * the Sound/Loop menu.
 */
package com.garberex.android.musicstudio9;

import android.app.ProgressDialog;

import java.io.File;

class DownloadCallback implements garberex.android.FileBrowserDialog.FileBrowserListener
	 {
	  	  	 
			final MainActivity activity;
			 
			 DownloadCallback(MainActivity a)
			 {
					activity=a;
			 }
			 
	     @Override
	     public void onFileSelected(File file, int idx)
		 {
					ProgressDialogHelper progressDialog = new ProgressDialogHelper(activity);
					progressDialog.setStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(activity.getString(R.string.record_prog));
					progressDialog.setIndeterminate(true);
					progressDialog.show();
					
					String s = file.getPath();
					ImportThread t = new ImportThread(this,s,progressDialog);
		 		
					// The spinner is shown before the thread starts, so the thread's dismiss
					// cannot come before show.
					t.start();
		}
	
		@Override
		public void onClose()
		{
				activity.showMenu("Sound/Loop",false,true);
		}
	 }
