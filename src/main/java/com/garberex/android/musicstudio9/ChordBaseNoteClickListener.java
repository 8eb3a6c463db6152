package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Click listener for {@link SongListAdapter}.
 * 
 * 
 */
class ChordBaseNoteClickListener implements View.OnClickListener {

	final SongListAdapter owner;
	final int index;
	final TextView label;

	ChordBaseNoteClickListener(SongListAdapter owner, int index, TextView label) {
		this.owner = owner;
		this.index = index;
		this.label = label;
	}

	@Override
	public void onClick(View view) {
		int cur = owner.activity.music.findSong(owner.activity.currentSong, index).param2;
		int octa = cur / 12;
		// A base note of 0 keeps row 0, "Auto". Otherwise param2 % 12 + 1 picks a note row, so
		// 14 gives row 3, "D (Re)", in octave 1.
		if (cur != 0)
			cur = (cur % 12) + 1;
		AlertDialog.Builder builder =
				new AlertDialog.Builder(owner.activity.dialogContext);
		// Row 0 is Auto and rows 1 to 12 run from C. TransposeListener receives the chosen row
		// together with octa.
		builder.setSingleChoiceItems(new String[] {
				"Auto", "C (Do)", "C#", "D (Re)", "Eb", "E (Mi)", "F (Fa)",
				"F#", "G (Sol)", "G#", "A (La)", "Bb", "B (Si)"
		}, cur,
		new TransposeListener(this,
				octa));
		owner.activity.showStyledDialog(
				label.getText().toString() + " Chord base note",
				0xFFFF5252, builder,
				2, false, false, false, 0);
	}

}
