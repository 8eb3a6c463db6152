/*
 * Acts on the row picked in a file option dialog. Rows 0 to 3 each prepare the music engine in a
 * different way, start the sequence and switch to page 7. Rows 4 and 5 open a second dialog that
 * asks for the file name of a recording. The status is refreshed after every choice.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import app.util.io.FileUtils;

/**
 * Callback interface for file option dialog.
 * 
 * 
 */
class FileOptionClickListener implements android.content.DialogInterface.OnClickListener {

	/** Activity. */
	final MainActivity activity;

	/**
	 * Default constructor
	 * 
	 * @param activity
	 *            activity
	 */
	FileOptionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Row 0 resets everything, row 1 rewinds and stops, row 2 leaves the state as it is,
			// and row 3 clears the tracks; each then starts the sequence with the same arguments.
			activity.music.resetAll();
			activity.music.startSequence(0, 4, false);
			activity.selectPage(7, false);
			break;
		case 1:
			activity.music.rewind();
			activity.music.stopSequence();
			activity.music.startSequence(0, 4, false);
			activity.selectPage(7, false);
			break;
		case 2:
			activity.music.startSequence(0, 4, false);
			activity.selectPage(7, false);
			break;
		case 3:
			activity.music.clearTracks();
			activity.music.startSequence(0, 4, false);
			activity.selectPage(7, false);
			break;
		case 4:
		case 5:
			// Rows 4 and 5 share this dialog; the edit field is stored on the activity, and which
			// goes on to RecordDialogListener.
			activity.fileNameEdit = new EditText(activity);
			// The default name is the record folder, a separator and the current time in
			// milliseconds, with an mp3 extension.
			activity.fileNameEdit.setText(FileUtils.withExtension(
					activity.recordFolder + File.separator
					+ System.currentTimeMillis(),
					"mp3"));
			AlertDialog.Builder b = new AlertDialog.Builder(activity.dialogContext);
			b.setView(activity.fileNameEdit);
			b.setPositiveButton(activity.getString(R.string.record),
					new RecordDialogListener(this, which));
			b.setNegativeButton(activity.getString(R.string.cancel),
					null);
			// The returned dialog's buttonC gets a ColorPickListener tied to this listener.
			activity.showDialogWithButton(activity.getString(R.string.save_to_file), 0xFFFF9123,
					b, activity.getString(R.string.save_settings), R.color.green,
					"", 0, 0, false, false, false, 0)
					.findViewById(R.id.buttonC).setOnClickListener(new ColorPickListener(this));
		}
		// This runs for every which value, including one that no case handles.
		activity.updateStatus();
	}

}
