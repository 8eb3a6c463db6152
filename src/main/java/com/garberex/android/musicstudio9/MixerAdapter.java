/*
 * Supplies the rows of one mixer channel, each with a percent label and a volume slider filled
 * from the shared music object. Row 0 reads getVolumeOf with true and row 1 with false. Every
 * other row reads the volume by the name at the same index in names. Each row gets its own seek
 * listener, built with this adapter and that row's label.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

class MixerAdapter extends ArrayAdapter<String> {
	final MainActivity activity;
	final int channel;
	final String[] names;
	
	MixerAdapter(MainActivity activity, Context context,
			int resource, int textViewResourceId, String[] objects, int channel, String[] names) {
		super(context, resource, textViewResourceId, objects);
		this.activity = activity;
		this.channel = channel;
		this.names = names;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or reuses a row, and the slider listener is replaced every time a
		// row is bound.
		View view = super.getView(position, convertView, parent);
		TextView percentText = (TextView) view.findViewById(R.id.mixerText);
		SeekBar volumeSeek = (SeekBar) view.findViewById(R.id.volumeSlider);
		if (position == 0) {
			view.setBackgroundColor(Color.LTGRAY);
			volumeSeek.setProgress(activity.music.getVolumeOf(channel, true));
			percentText.setText(volumeSeek.getProgress() + "%");
			volumeSeek.setOnSeekBarChangeListener(new FlagTrueSeekListener(this, percentText));
		} else if (position == 1) {
			view.setBackgroundColor(Color.LTGRAY);
			volumeSeek.setProgress(activity.music.getVolumeOf(channel, false));
			percentText.setText(volumeSeek.getProgress() + "%");
			volumeSeek.setOnSeekBarChangeListener(new FlagFalseSeekListener(this, percentText));
		} else {
			// Rows 2 to 9 are transparent; rows 0, 1 and 10 onward are light grey.
			if (position >= 10)
				view.setBackgroundColor(Color.LTGRAY);
			else
				view.setBackgroundColor(Color.TRANSPARENT);
			// names is indexed by row position, so it needs an entry for every row shown.
			volumeSeek.setProgress(activity.music.getVolumeByName(channel, names[position]));
			percentText.setText(volumeSeek.getProgress() + "%");
			volumeSeek.setOnSeekBarChangeListener(new IndexedSeekBarListener(this, position, percentText));
		}
		return view;
	}
}
