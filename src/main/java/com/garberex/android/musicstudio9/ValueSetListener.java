package com.garberex.android.musicstudio9;

import android.view.View;

class ValueSetListener implements View.OnClickListener {
          final TrackAdapter adapter;
          final int value;
          
          ValueSetListener(TrackAdapter adpt,int value)
          {
            adapter=adpt;
            this.value=value;
          }
          
          @Override
          public void onClick(View v)
          {
          		// defaultState is read at click time, not when the row was built.
          		adapter.activity.music.trackMixer.set(value,adapter.activity.defaultState);
        }
     }
