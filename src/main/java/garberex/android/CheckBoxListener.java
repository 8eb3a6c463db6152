/*
 * Stores a checkbox's state as 1 or 0 in one slot of the adapter's current values. It then asks
 * the adapter's audio object, when one is set, to recompute its coefficients.
 */
package garberex.android;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxListener implements View.OnClickListener {
	final VolumeAdapter adapter;
	final int index;
	final CheckBox checkBox;
	
	CheckBoxListener(VolumeAdapter adapter, int index, CheckBox checkBox){
		this.adapter = adapter;
		this.index = index;
		this.checkBox = checkBox;
	}
	
	public void onClick(View view) {
		adapter.currentValues[index] = checkBox.isChecked() ? 1 : 0;
        if (adapter.audio != null)
        	adapter.audio.updateCoefficients();		
	}
}
