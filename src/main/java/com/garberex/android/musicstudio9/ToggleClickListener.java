package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.music.SongEntry;

class ToggleClickListener implements View.OnClickListener {
        	      
            final SongEntry track;
            final SongListAdapter adapter;
            
            ToggleClickListener(SongListAdapter adpt,SongEntry trk)
            {
              track=trk;
              adapter=adpt;
            }
        	
            
            @Override
            public void onClick(View v)
            {
      	        // Flips the flag on the shared SongEntry itself, so every view holding this entry
      	        // sees it.
      	        track.visible=!track.visible;
          		
                 // Without this the toggle button keeps its old look.
                 adapter.notifyDataSetChanged();
            }
          }
