/*
 * Click handler for a song list row: builds a menu of play style and auto play, adding remove only
 * when the current song already has a part for styleIds[position], and shows it in a red styled
 * dialog titled with the row's name. InstrumentMenuListener2 acts on the chosen item.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import garberex.music.Music;

class InstrumentClickListener implements View.OnClickListener {
          final SongListAdapter adapter;
          final int position;
          final TextView nameView;
          
          InstrumentClickListener(SongListAdapter adpt,int position,TextView textView)
          {
            adapter=adpt;
            this.position=position;
            nameView = textView;
          }
          
          @Override
          public void onClick(View v)
          {
          
          	    // This lookup fixes the menu length, so item index 2 exists only when findSong
          	    // returns a part.
          	    String [] arrs = (adapter.activity.music.findSong(adapter.activity.currentSong,Music.styleIds[position]) == null)?
          	    new String [] { adapter.activity.getString(R.string.pop_play_style), adapter.activity.getString(R.string.pop_auto_play),}
          	    :new String [] { adapter.activity.getString(R.string.pop_play_style), adapter.activity.getString(R.string.pop_auto_play), adapter.activity.getString(R.string.pop_remove)};
                
          	    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.dialogContext);
				builder.setItems(arrs, new InstrumentMenuListener2(this));
					
				adapter.activity.showStyledDialog(
					 				nameView.getText().toString()
					 				,0xffff5252,builder,0,false,false,false,0);

          }
        }
