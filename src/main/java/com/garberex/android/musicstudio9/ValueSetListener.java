/*
 * Click handler that asks the effect environment to describe the effect at index value, using the
 * activity's dialog host.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ValueSetListener implements View.OnClickListener {
          final TrackAdapter adapter;
          /**
           * value is only used as the effect index given to describeEffect.
           */
          final int value;
          
          ValueSetListener(TrackAdapter adpt,int value)
          {
            adapter=adpt;
            this.value=value;
          }
          
          @Override
          public void onClick(View v)
          {
          		// Opens the parameter editor of this row's effect.
          		adapter.activity.music.effectEnv.describeEffect(value,adapter.activity.dialogHost);
        }
     }
