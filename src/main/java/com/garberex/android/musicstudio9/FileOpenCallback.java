/*
 * Passes the path of a file picked in the browser dialog to the activity's openFile method;
 * closing the dialog does nothing.
 */
package com.garberex.android.musicstudio9;

import garberex.android.FileBrowserDialog;

import java.io.File;

class FileOpenCallback implements FileBrowserDialog.FileBrowserListener {
	final MainActivity activity;
	
	FileOpenCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFileSelected(File file, int position) {
		activity.openFile(file.getPath());
	}
	
	@Override
	public void onClose() {
	}
}
