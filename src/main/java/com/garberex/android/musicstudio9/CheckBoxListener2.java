/*
 * Click handler for an effect row's check box: copies the box's checked state to the effect at the
 * stored position, then redraws the track list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxListener2 implements View.OnClickListener {
          final TrackAdapter adapter;
          final CheckBox cb;
          final int position;
          
          CheckBoxListener2(TrackAdapter adpt,int position,CheckBox cb)
          {
            adapter=adpt;
            this.position=position;
            this.cb=cb;
          }
        	
          
          @Override
          public void onClick(View v)
          {
          	        // The box state is read when the click happens, not when the listener is
          	        // built.
          	        adapter.activity.music.effectEnv.setActive(position,cb.isChecked());
					
					// Redraws the list so rows reflect the changed active state.
					adapter.notifyDataSetChanged();
			
          }
        }
