/*
 * When a file is picked in the browser dialog, rewrites the activity's file name field by
 * combining its current text with the selected path through FileUtils.joinWithBaseName.
 */
package com.garberex.android.musicstudio9;

import android.widget.EditText;

import app.util.io.FileUtils;

import garberex.android.FileBrowserDialog;

import java.io.File;

class FileChooserTextHandler implements FileBrowserDialog.FileBrowserListener {
	final MainActivity activity;
	
	FileChooserTextHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFileSelected(File file, int position) {
		EditText text = activity.fileNameEdit;
		text.setText(FileUtils.joinWithBaseName(text.getText().toString(), file.getPath()));
	}

	@Override
	public void onClose() {
	}
}
