/*
 * Rebuilds the song list from a flat list of entry strings according to the checked filter button,
 * then records where the group headers ended up. Headers are items whose title starts with a
 * space. All and New keep entry order, and New also drops stale items. Genre and Category first
 * lay down header rows, then slot each entry in under its header. Finally empty headers are
 * pruned, the remaining header titles and positions are written into selectedLabels and
 * selectedIndices, and the sample adapter is told to redraw.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import app.util.io.SystemUtils;

import java.util.ArrayList;

class FilterClickListener implements View.OnClickListener {
	final MainActivity activity;
	final ItemList songList;
	final RadioGroup filterGroup;
	/**
	 * Entries are read as records of six strings: 0 title, 1 description, 2 and 3 type fields
	 * checked by prefix, 4 a space-separated word list, and 5 extra text appended to descriptions
	 * in the grouped views.
	 */
	final ArrayList entries, selectedLabels, selectedIndices;
	final CheckBox multiWordCheck, singleWordCheck;
	
	FilterClickListener(MainActivity activity,
			ItemList songList,
			RadioGroup filterGroup,
			ArrayList entries,
			CheckBox multiWordCheck,
			CheckBox singleWordCheck,
			ArrayList selectedLabels,
			ArrayList selectedIndices) {
		this.activity = activity;
		this.songList = songList;
		this.filterGroup = filterGroup;
		this.entries = entries;
		this.multiWordCheck = multiWordCheck;
		this.singleWordCheck = singleWordCheck;
		this.selectedLabels = selectedLabels;
		this.selectedIndices = selectedIndices;
	}
	
	@Override
	public void onClick(View v) {
		// The list is cleared first so each click rebuilds it from scratch. If no known button is
		// checked, the list ends empty.
		songList.clear();
		// entries hold six strings per item; header items start with a space
		if (filterGroup.getCheckedRadioButtonId() == R.id.fbAll) {
			for (int i = 0; i < entries.size() / 6; i++) {
				String t = (String) entries.get(i * 6);
				String[] w = ((String) entries.get(i * 6 + 4)).split(" ");
				// Headers always pass. Otherwise an entry whose field 4 has two or more words
				// needs singleWordCheck ticked, and one with a single word needs multiWordCheck
				// ticked. With both boxes unticked, only headers remain.
				if (t.startsWith(" ") ||
						(multiWordCheck.isChecked() || w.length > 1) &&
						(singleWordCheck.isChecked() || w.length <= 1))
					songList.addItem(new SongEntry(activity,
							(String) entries.get(i * 6 + 0),
							(String) entries.get(i * 6 + 1),
							(String) entries.get(i * 6 + 2),
							(String) entries.get(i * 6 + 3),
							(String) entries.get(i * 6 + 4)));
			}
		} else if (filterGroup.getCheckedRadioButtonId() == R.id.fbGenre) {
			String[] cats = new String[] {
					"Public", "Global music files",
					"Pop", "",
					"Jazz", "",
					"Rock", "",
					"Techno", "",
					"HipHop", "",
					"Arabic", "Arabian music files",
					"Persian", "Iranian music files",
					"Kurdish", "",
					"Indonesian", "",
					"Hindi", "Indian music files",
					"Turkish", "Turkey and Azerbaijan",
					"Vietnamese", "",
					"Afghan", "",
					"Mix", "Multiple genres",
					"Skin", "Interface themes"
			};
			for (int i = 0; i < cats.length; i += 2)
				songList.addItem(new SongEntry(activity,
						" " + cats[i + 0],
						" " + cats[i + 1],
						"", "", ""));
			// Adds a header for any title's first word that is not already present. For example,
			// the title 'Jazz Blue' finds ' Jazz' and adds nothing, while 'Salsa x' adds ' Salsa'
			// with ' Music genre'.
			for (int i = 0; i < entries.size(); i += 6) {
				String t = (String) entries.get(i);
				if (!t.startsWith(" ")) {
					String g = t.split(" ")[0];
					if (songList.indexOfName(" " + g) == -1)
						songList.addItem(new SongEntry(activity,
								" " + g, " Music genre",
								"", "", ""));
				}
			}
			// Walking entries backwards and inserting each one just below its header leaves every
			// group in entry order. For entries A then B, B goes in at header+1, then A at
			// header+1, giving A, B.
			for (int j = entries.size() / 6 - 1; j >= 0; j--) {
				String t = (String) entries.get(j * 6);
				String[] w = ((String) entries.get(j * 6 + 4)).split(" ");
				if (!t.startsWith(" ") &&
						(multiWordCheck.isChecked() || w.length > 1) &&
						(singleWordCheck.isChecked() || w.length <= 1)) {
					String g = t.split(" ")[0];
					// The loop above has added every genre header, so indexOfName does not return
					// -1 here.
					int i = songList.indexOfName(" " + g) + 1;
					songList.insertItem(i,
							new SongEntry(activity,
									(String) entries.get(j * 6 + 0),
									(String) entries.get(j * 6 + 1) + SystemUtils.lineSeparator
										+ (String) entries.get(j * 6 + 5),
									(String) entries.get(j * 6 + 2),
									(String) entries.get(j * 6 + 3),
									(String) entries.get(j * 6 + 4)));
				}
			}
		} else if (filterGroup.getCheckedRadioButtonId() == R.id.fbNew) {
			for (int i = 0; i < entries.size() / 6; i++) {
				String t = (String) entries.get(i * 6);
				String[] w = ((String) entries.get(i * 6 + 4)).split(" ");
				if (t.startsWith(" ") ||
						(multiWordCheck.isChecked() || w.length > 1) &&
						(singleWordCheck.isChecked() || w.length <= 1)) {
					// The entry is added first and removed again if stale. The 30-day window is
					// 2,592,000,000 ms, which is past the int range, hence the long literal. It is
					// compared with the item's size field.
					songList.addItem(new SongEntry(activity,
							(String) entries.get(i * 6 + 0),
							(String) entries.get(i * 6 + 1),
							(String) entries.get(i * 6 + 2),
							(String) entries.get(i * 6 + 3),
							(String) entries.get(i * 6 + 4)));
					// drop items older than 30 days
					if (!t.startsWith(" ") &&
							System.currentTimeMillis() > songList.getItem(songList.size() - 1).size + 30L * 24 * 3600 * 1000)
						songList.removeItem(songList.size() - 1);
				}
			}
		} else if (filterGroup.getCheckedRadioButtonId() == R.id.fbCategory) {
			String[] cats = new String[] {
					"SET", "Instruments, Styles, ... in a single file",
					"Instrument", "Musical Instrument, Drum-kit or Percussion",
					"Style", "Rhythm in 1 to 19 parts with Chord",
					"Sound/Loop", "Simple audio file",
					"System", "Music System (Q.T.)",
					"Mix", "Multiple types",
					"Other", "",
					"Skin", "Interface theme"};
			for (int i = 0; i < cats.length; i += 2)
				songList.addItem(new SongEntry(activity,
						" " + cats[i + 0],
						" " + cats[i + 1],
						"", "", ""));
			// Uses the same backward insertion as the genre view, here under the fixed category
			// headers.
			for (int j = entries.size() / 6 - 1; j >= 0; j--) {
				String t = (String) entries.get(j * 6);
				String[] w = ((String) entries.get(j * 6 + 4)).split(" ");
				if (!t.startsWith(" ") &&
						(multiWordCheck.isChecked() || w.length > 1) &&
						(singleWordCheck.isChecked() || w.length <= 1)) {
					// Field 2 is mapped by prefix first, and field 3 only when field 2 matches
					// none. Anything unmatched goes under Other, so every entry gets a header from
					// the list above.
					String c = (String) entries.get(j * 6 + 2);
					if (c.startsWith("set"))
						c = "SET";
					else if (c.startsWith("ins"))
						c = "Instrument";
					else if (c.startsWith("sty"))
						c = "Style";
					else if (c.startsWith("pad"))
						c = "Sound/Loop";
					else if (c.startsWith("sys"))
						c = "System";
					else if (c.startsWith("skn"))
						c = "Skin";
					else if (c.startsWith("mix"))
						c = "Mix";
					else {
						c = (String) entries.get(j * 6 + 3);
						if (c.startsWith("set"))
							c = "SET";
						else if (c.startsWith("ins"))
							c = "Instrument";
						else if (c.startsWith("sty"))
							c = "Style";
						else if (c.startsWith("pad"))
							c = "Sound/Loop";
						else if (c.startsWith("sys"))
							c = "System";
						else if (c.startsWith("skn"))
							c = "Skin";
						else if (c.startsWith("mix"))
							c = "Mix";
						else
							c = "Other";
					}
					int i = songList.indexOfName(" " + c) + 1;
					songList.insertItem(i,
							new SongEntry(activity,
									(String) entries.get(j * 6 + 0),
									(String) entries.get(j * 6 + 1) + SystemUtils.lineSeparator
										+ (String) entries.get(j * 6 + 5),
									(String) entries.get(j * 6 + 2),
									(String) entries.get(j * 6 + 3),
									(String) entries.get(j * 6 + 4)));
				}
			}
		}
		// remove headers that have no items below them
		for (int i = 0; i < songList.size(); i++)
			if (songList.getItem(i).title.startsWith(" ") &&
					(i + 1 >= songList.size() ||
					songList.getItem(i + 1).title.startsWith(" ")))
				songList.removeItem(i--);
		// Header positions are taken after pruning, so they index the final list.
		selectedLabels.clear();
		selectedIndices.clear();
		for (int i = 0; i < songList.size(); i++)
			if (songList.getItem(i).title.startsWith(" ")) {
				selectedLabels.add(songList.getItem(i).title);
				selectedIndices.add(Integer.valueOf(i));
			}
		activity.sampleAdapter.notifyDataSetChanged();
	}
}
