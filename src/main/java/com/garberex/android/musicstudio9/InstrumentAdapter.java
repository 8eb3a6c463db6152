/*
 * List adapter that builds one row per entry, using the values list as each row's instrument
 * program number. Rows of type 0 get only styling and no listeners. Other rows show an icon and
 * category, the names of tracks using that program, a grey background when the track named key
 * already uses it, and three buttons whose icons and listeners depend on that active state.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garberex.music.InstrumentFamilies;

class InstrumentAdapter extends ArrayAdapter<String> {
			
			final String key;
			final ArrayList values;
			final ArrayList states;
			final MainActivity activity;
			
			InstrumentAdapter(MainActivity a,Context context,int layoutId,int idx,List objects,ArrayList tps,String key,ArrayList values)
			{
				super(context,layoutId,idx,objects);
				activity=a;
				// The field names swap the constructor's: values holds tps (the program number per
				// row) and states holds the values argument, whose entries RenameClickListener
				// replaces with new names.
				this.values=tps;
				this.key = key;
				this.states = values;
			}
			
			
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent)
		  {  
			// Passes null instead of convertView, so every call inflates a fresh row rather than
			// reusing one.
			View row = super.getView(position,null,parent);
			
			ImageView imageView = (ImageView) row.findViewById(R.id.row_image);
			TextView tv = (TextView) row.findViewById(android.R.id.text1);
			 TextView tv2 = (TextView) row.findViewById(android.R.id.text2);
			Button button1 = (Button) row.findViewById(R.id.button1);
			Button button2 = (Button) row.findViewById(R.id.button2);
			Button button3 = (Button) row.findViewById(R.id.button3);
			
			// values must hold an Integer at each position; any other type throws
			// ClassCastException here.
			int type =((Integer)(values.get(position))).intValue();
			
			activity.styleListItem(row, tv);
			
			// This blue is overwritten below for non-zero types, so only type 0 rows keep it.
			row.setBackgroundColor(0xff5AA1FF);
			
			
			if (type==0)
			{
				row.setOnClickListener(null);
				return row;
			}
			
			int sound=activity.music.getStyleGroup(type);
			int family=activity.music.getStyleLevel(type);
			// Active when the track that findTrack(0, key) returns already uses this program.
			boolean actv = (activity.music.findTrack(0,key).program==type);
			
			if (actv==true) 
				{ row.setBackgroundColor(0xffcccccc);
				}
			else  	
				 	row.setBackgroundColor(0x00000000);
				
			// Collects the names of tracks using this program, comma separated; e.g. tracks Bass
			// and Lead give Bass, Lead.
			String dragInfo="";
			// names of the tracks using this instrument
			for ( int i = 0; i < activity.music.getTrackCount(0);i++)
			if (type==activity.music.getTrack(i).program)
			 {  String anname = activity.music.getTrack(i).name;
				if (!dragInfo.isEmpty()) dragInfo+=", ";
				
				dragInfo+=anname;
			 } 
			
			// The drum icon is used when the group is 1 or 2 or the level is 1; group 2 is
			// labelled Percussion and the rest Drum. Level 0 is Melodic.
			if ((sound==1) || (sound==2) ||(family==1))
					{
						imageView.setImageResource(R.drawable.ic_music_drum);
						if (sound==2)
						 tv2.setText("Percussion");
						else tv2.setText("Drum");
					} else
			 if (family==0)
					 {
						imageView.setImageResource(R.drawable.ic_music_melodic);
						
						tv2.setText("Melodic");
					}
					else
				 { imageView.setImageResource(R.drawable.ic_music_melodic+family);
					tv2.setText(InstrumentFamilies.names[family]+" family");
				 }
				
			 // Appends the users in brackets, e.g. Drum (Bass, Lead).
			 if (!dragInfo.isEmpty()) tv2.setText(tv2.getText()+ " ("+dragInfo+")");
			
			row.setOnClickListener(new TrackRemoveListener(this,type));
			
			// button1 shows pause for the active program and play otherwise; button2 shows edit
			// style or edit instrument the same way, and both listeners receive actv so a click
			// acts on the state drawn.
			if (actv)
			{
			  button1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pause, 0, 0, 0);
			  button1.setContentDescription(activity.getString(R.string.pause_instr));
			}  
			else
			{
			  button1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_play, 0, 0, 0);
			  button1.setContentDescription(activity.getString(R.string.play_instr));
			}
			button1.setOnClickListener(new NextPageListener(this,actv,
				type,dragInfo)); 
			if (actv)
			{
		   button2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_edit_style, 0, 0, 0);
			button2.setContentDescription(activity.getString(R.string.edit_style));
			} else 
			{
		   button2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_edit_instrument, 0, 0, 0);
			button2.setContentDescription(activity.getString(R.string.edit_instrument));
			} 
			button2.setOnClickListener(new PrevPageListener(this,actv,type));
			
			// button3 passes the program number as ItemClickListener's position and the list index
			// as its row.
			button3.setOnClickListener(new ItemClickListener(this,type,position,tv));
			
			return row;
			
		   }  
		   
		   
		}
