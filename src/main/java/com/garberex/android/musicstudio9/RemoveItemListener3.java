/*
 * Click handler that removes the effect at index i from the effect environment and removes the
 * row's label text from the track adapter.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.TextView;

class RemoveItemListener3 implements View.OnClickListener {
          final TrackAdapter adapter;
          final TextView tv;
          final int i;
          
          RemoveItemListener3(TrackAdapter adpt,int i,TextView txtv)
          {
            adapter=adpt;
            this.i=i;
            tv=txtv;
          }
          
          @Override
          public void onClick(View v) {
      			adapter.activity.music.effectEnv.removeEffect(i);
          	// Removes by the label string, so with duplicate labels the adapter drops the first
          	// match.
          	adapter.remove(tv.getText().toString());
 
          }
        }
