/*
 * Turns a seek bar position into one adapter value. The value and the audio coefficients are
 * updated only for user drags, and the whole adapter is refreshed when the drag ends.
 */
package garberex.android;

import android.widget.SeekBar;
import android.widget.TextView;

class ProgressListener implements SeekBar.OnSeekBarChangeListener {
	final VolumeAdapter adapter;
	final int index;
	final TextView valueView;
	
	ProgressListener(VolumeAdapter adapter, int index, TextView valueView) {
		this.adapter = adapter;
		this.index = index;
		this.valueView = valueView;
	}
	
	public void onStopTrackingTouch(SeekBar seekBar) {
		adapter.notifyDataSetChanged();		
	}
	public void onStartTrackingTouch(SeekBar seekBar) {}
	public void onProgressChanged(SeekBar seekBar, int value, boolean user) {
		if (user) {
			// Progress starts at zero, so it is offset by the slot's minimum. For example, a
			// minimum of -12 and progress 5 store -7.
			adapter.currentValues[index] = value + adapter.minValues[index];
			if (adapter.audio != null)
				adapter.audio.updateCoefficients();
			valueView.setText(Integer.toString(adapter.currentValues[index]));
		}
	}
}
