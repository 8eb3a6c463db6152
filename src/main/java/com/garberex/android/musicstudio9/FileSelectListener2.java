/*
 * When the browser returns a file, shows an indeterminate spinner and starts an
 * InstrumentLoadThread with the path, the selection tag and that dialog. Closing the browser
 * reopens the Instrument menu.
 */
package com.garberex.android.musicstudio9;

import android.app.ProgressDialog;

import java.io.File;

import garberex.android.FileBrowserDialog;

class FileSelectListener2 implements FileBrowserDialog.FileBrowserListener {
		
		FileSelectListener2(MainActivity mainActivity) {
			activity=mainActivity;
		}

		final MainActivity activity;
		@Override
		public void onFileSelected(File file, int p2)
		{
			final ProgressDialogHelper pd = new ProgressDialogHelper(activity);
			pd.setStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage(activity.getString(R.string.promptLoadInst));
			pd.setIndeterminate(true);
			pd.show();
			// These final copies are what the thread receives, together with the dialog it is
			// expected to end.
			final int tag=p2;
			final String name=file.getPath();
			new InstrumentLoadThread(this, tag, name, pd).start();
		}

		@Override
		public void onClose() {
			activity.showMenu("Instrument", false, true);
		}
	}
