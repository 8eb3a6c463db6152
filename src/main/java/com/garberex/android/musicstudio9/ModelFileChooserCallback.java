/*
 * Loads a keyboard model file picked in the browser into keyboardConfig and stores its path under
 * the model preference. It refreshes the MIDI device setup when one is set, then applies the
 * model.
 */
package com.garberex.android.musicstudio9;

import garberex.android.FileBrowserDialog;

import java.io.File;

class ModelFileChooserCallback implements FileBrowserDialog.FileBrowserListener {
	final MainActivity activity;
	
	ModelFileChooserCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFileSelected(File file, int position) {
		activity.keyboardConfig.load(file.getPath());
		activity.prefsEditor.putString("model", file.getPath());
		activity.prefsEditor.commit();
		if (activity.midiDevice != null)
			activity.updateMidiDevice();
		activity.applyModel();
	}

	@Override
	public void onClose() {
	}
}
