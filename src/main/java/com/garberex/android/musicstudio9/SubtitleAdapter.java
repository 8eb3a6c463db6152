package com.garberex.android.musicstudio9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

 class SubtitleAdapter extends ArrayAdapter<String>
 {
 	final MainActivity activity;
 	SubtitleAdapter(MainActivity activity, Context ctx, int layoutId, int textId, String[] list)
 	{
 		super(ctx, layoutId, textId, list);
 		this.activity = activity;
 	}
 	@Override
 	public View getView(int position, View convertView, ViewGroup parent)
 	{
 		// Only row 1 gets a second line, the logger message. Each row is made afresh (no
 		// convertView), so the other rows keep the layout's empty text2.
 		View row = super.getView(position, null, parent);
 	    TextView text = (TextView) row.findViewById(android.R.id.text2);
	    switch (position)
	    {
	    case 0:
	    	text.setText("");
	    	break;
	    case 1:
	    	text.setText(activity.logMessage);
	    	break;
	    case 2:
	    	text.setText("");
	        break;
	    }
 	    return row;
	}

 }
