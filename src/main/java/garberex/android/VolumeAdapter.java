/*
 * List adapter for the sound-set dialog that turns each row into a slider or a checkbox. Rows with
 * min below max get a SeekBar offset so that 0 means min, plus a text view of the current value.
 * Other rows get a checkbox that is checked when the value is non-zero. Changes go to
 * ProgressListener or CheckBoxListener with this adapter, the position and the row widget. All
 * value arrays are indexed by position.
 */
package garberex.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools.R;

import garberex.audio.Effect;

class VolumeAdapter extends ArrayAdapter<String> {
    final Effect audio;
    final AudioBridge host;
    final int[] maxValues;
    final int[] minValues;
    final int[] currentValues;

    VolumeAdapter(AudioBridge host, Context context, int resource, int textViewResourceId, String[] items, int[] ints, int[] ints2, int[] current, Effect audio) {
        super(context, resource, textViewResourceId, items);
        this.host = host;
        this.minValues = ints;
        this.maxValues = ints2;
        this.currentValues = current;
        this.audio = audio;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(R.id.value);
        CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
        SeekBar sb = (SeekBar) v.findViewById(R.id.seekbar);
        // Each branch sets all three visibilities because convertView may be a recycled row of the
        // other kind. With min -10, max 10 and current 3, the bar max is 20, the progress is 13
        // and the text is 3.
        if (this.minValues[position] < this.maxValues[position]) {
            cb.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            sb.setVisibility(View.VISIBLE);
            sb.setMax(this.maxValues[position] - this.minValues[position]);
            sb.setProgress(this.currentValues[position] - this.minValues[position]);
            sb.setOnSeekBarChangeListener(new ProgressListener(this, position, tv));
            tv.setText(Integer.toString(this.currentValues[position]));
        } else {
            cb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            sb.setVisibility(View.GONE);
            cb.setChecked(this.currentValues[position] != 0);
            cb.setOnClickListener(new CheckBoxListener(this, position, cb));
        }
        return v;
    }
}
