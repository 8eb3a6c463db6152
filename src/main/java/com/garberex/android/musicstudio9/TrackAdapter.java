/*
 * Builds the rows of a track settings list in which rows 0 to 3 are fixed controls and each row
 * from 4 on toggles one item. The prefix of types.get(0) decides which settings object every row
 * reads and which listener classes it attaches: "Ma" uses volumeEnv, "Mi" uses panEnv, and
 * anything else uses effectEnv. Rows 0 to 2 pair a seek bar and a value label with a reset button.
 * Row 3 is a highlighted enable checkbox. Later rows show a checkbox, a trash button and a midi
 * button for item position - 4.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

 class TrackAdapter extends ArrayAdapter<String>
 {
 	final MainActivity activity;
 	/**
 	 * Only element 0 is read here; its leading letters pick the settings object for every row.
 	 */
 	final ArrayList<String> types;
 	TrackAdapter(MainActivity activity, Context ctx, int layoutId, int textId, List list, ArrayList<String> types)
 	{
 		super(ctx, layoutId, textId, list);
 		this.activity = activity;
 		this.types = types;
 	}
 	@Override
 	public View getView(int position, View convertView, ViewGroup parent)
 	{
 		// Each row is made afresh (no convertView), so the visibility, text and listeners set
 		// here stay with this position.
 		View row = super.getView(position, null, parent);
 	    TextView label = (TextView) row.findViewById(android.R.id.text1);
 	    CheckBox chk = (CheckBox) row.findViewById(R.id.track_chk);
 	    Button button = (Button) row.findViewById(R.id.track_btn);
	    TextView value = (TextView) row.findViewById(R.id.track_value);
	    SeekBar slider = (SeekBar) row.findViewById(R.id.track_sld);
 	    Button midiButton = (Button) row.findViewById(R.id.midi_btn);
 	    MainActivity.styleListItem(activity, row, label);
 	    switch(position)
 	    {
 	    // Row 0 is a level slider with range 0 to 200 for volumeEnv and effectEnv and 0 to 100 for
 	    // panEnv, and its value is shown as a percent.
 	    case 0:
 	    	button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_reset_dark, 0, 0, 0);
	        button.setContentDescription(activity.getString(R.string.reset_level));
	        chk.setVisibility(View.GONE);
 	        midiButton.setVisibility(View.GONE);
 	        button.setOnClickListener(new VolumeResetListener(this));
	        if (types.get(0).startsWith("Ma"))
	        {
		 	    slider.setMax(200);
		 	    slider.setProgress(activity.music.volumeEnv.volume);
	        }
	        else if (types.get(0).startsWith("Mi"))
	        {
		 	    slider.setMax(100);
		 	    slider.setProgress(activity.music.panEnv.volume);
	        }
	        else
	        {
		 	    slider.setMax(200);
		 	    slider.setProgress(activity.music.effectEnv.volume);
	        }
 	    	// The label uses the progress after setProgress, which the seek bar clamps to its max.
 	    	// For example, a stored 250 with max 200 shows 200%.
 	    	value.setText(slider.getProgress() + "%");
 	    	slider.setOnSeekBarChangeListener(new TrackVolumeSeekListener(this, value));
 	    	break;
 	    case 1:
 	    	button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_reset_dark, 0, 0, 0);
	        button.setContentDescription(activity.getString(R.string.reset_level));
	        chk.setVisibility(View.GONE);
 	        midiButton.setVisibility(View.GONE);
 	        button.setOnClickListener(new BalanceResetClickListener(this));
       	    // Balance values from -100 to 100 are shifted by 100 onto the 0 to 200 bar, so 0 sits
       	    // at the centre, 100.
       	    slider.setMax(200);
	        if (types.get(0).startsWith("Ma"))
	    	    slider.setProgress(activity.music.volumeEnv.balance + 100);
	        else if (types.get(0).startsWith("Mi"))
	    	    slider.setProgress(activity.music.panEnv.balance + 100);
	        else
	    	    slider.setProgress(activity.music.effectEnv.balance + 100);
	        // The centre, 100, shows "= ". Above the centre, 200 - progress goes before "/F", so
	        // 150 shows 50/F. Below the centre, progress goes after "F/", so 40 shows F/40.
	        if (slider.getProgress() == 100)
	    	    value.setText("= ");
	        else if (slider.getProgress() > 100)
	    	    value.setText((200 - slider.getProgress()) + "/F");
	        else
	    	    value.setText("F/" + slider.getProgress());
 	    	slider.setOnSeekBarChangeListener(new ParameterSeekBarListener(this, value));
 	    	break;
 	    case 2:
 	    	button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_reset_dark, 0, 0, 0);
	        button.setContentDescription(activity.getString(R.string.reset_level));
	        chk.setVisibility(View.GONE);
 	        midiButton.setVisibility(View.GONE);
 	        button.setOnClickListener(new ResetClickListener(this));
 	        // volumeEnv tone is offset by 250 on a 0 to 500 bar, which fits -250 to 250; a stored
 	        // -50 sits at 200 and is shown as -50. panEnv gain is shown as is on a 0 to 200 bar.
 	        // effectEnv highGain is offset by 4 on a 0 to 8 bar, which fits -4 to 4.
 	        if (types.get(0).startsWith("Ma"))
 	        {
 	        	slider.setMax(500);
 	        	slider.setProgress(activity.music.volumeEnv.tone + 250);
 	        	value.setText(Integer.toString(slider.getProgress() - 250));
 	        }
 	        else if (types.get(0).startsWith("Mi"))
 	        {
 	        	slider.setMax(200);
 	        	slider.setProgress(activity.music.panEnv.gain);
 	        	value.setText(Integer.toString(slider.getProgress()));
 	        }
 	        else
 	        {
 	        	slider.setMax(8);
 	        	slider.setProgress(activity.music.effectEnv.highGain + 4);
 	        	value.setText(Integer.toString(slider.getProgress() - 4));
 	        }
 	    	slider.setOnSeekBarChangeListener(new MixerLevelSeekListener(this, value));
 	    	break;
 	    // Row 3 hides the label and moves its text onto the checkbox, white on orange, which
 	    // toggles the chosen object's active flag.
 	    case 3:
 	    	row.setBackgroundColor(0xffff9123);
 	        label.setVisibility(TextView.GONE);
 	        chk.setVisibility(View.VISIBLE);
 	        chk.setText(label.getText());
 	    	chk.setTextColor(0xffffffff); //Color.WHITE
 	        if (types.get(0).startsWith("Ma"))
 	        {
 	    		chk.setChecked(activity.music.volumeEnv.active);
 	    	    chk.setOnClickListener(new CheckboxToggleListener(this, chk));
 	        }
            else if (types.get(0).startsWith("Mi"))
            {
 	            chk.setChecked(activity.music.panEnv.active);
 	            chk.setOnClickListener(new EnableCheckListener(this, chk));
            }
 	        else
 	        {
 	    	    chk.setChecked(activity.music.effectEnv.active);
 	            chk.setOnClickListener(new ActiveCheckListener(this, chk));
 	        }
 	        break;
 	    // Rows from 4 on hide the label, value and slider, show the label's text on a black-text
 	    // checkbox, and turn the button into a trash button.
 	    default:
 	    	label.setVisibility(TextView.GONE);
 	        value.setVisibility(TextView.GONE);
 	        slider.setVisibility(TextView.GONE);
 	        chk.setVisibility(View.VISIBLE);
 	        chk.setText(label.getText());
 	    	chk.setTextColor(0xff000000); //Color.BLACK
 	    	button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_trash, 0, 0, 0);
 		    button.setContentDescription(activity.getString(R.string.auto_track_delete));
 			// Subtracting the four fixed rows maps row 4 to item 0 of the chosen settings object.
 			final int pos = position - 4;
 	        // Each branch sets the check from isActive(pos) and attaches three listeners that all
 	        // carry pos, so the check, delete and midi actions refer to the same item.
 	        if (types.get(0).startsWith("Ma"))
 	        {
 	    	    chk.setChecked(activity.music.volumeEnv.isActive(pos));
 	            chk.setOnClickListener(new OptionCheckListener(this, pos, chk));
 	            button.setOnClickListener(new RemoveItemClickListener2(this, pos, label));
 			    midiButton.setOnClickListener(new ChannelSetClickListener(this, pos));
 	        }
 	        else if (types.get(0).startsWith("Mi"))
 	        {
 	    	    chk.setChecked(activity.music.panEnv.isActive(pos));
 	            chk.setOnClickListener(new AltOptionCheckListener(this, pos, chk));
 	            button.setOnClickListener(new RemoveItemListener2(this, pos, label));
			    midiButton.setOnClickListener(new ApplyIndexListener(this, pos));
 	        }
 	        else
 	        {
 	    	    chk.setChecked(activity.music.effectEnv.isActive(pos));
 	            chk.setOnClickListener(new CheckBoxListener2(this, pos, chk));
 	            button.setOnClickListener(new RemoveItemListener3(this, pos, label));
			    midiButton.setOnClickListener(new ValueSetListener(this, pos));
 	        }
 	    	break;
 	    }
 	    return row;
	}
 }
