/*
 * Click handler that resets one mixer volume to 100, choosing the environment from the first entry
 * of the adapter's types, then applies the gains and redraws.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class VolumeResetListener implements View.OnClickListener {
			
            final TrackAdapter adapter;
            
            VolumeResetListener(TrackAdapter adpt)
            {
                adapter=adpt;
            }
          
          
        	
  			@Override
  			public void onClick(View v)
  			{
  				
  				// A first entry starting with Ma selects volumeEnv, Mi selects panEnv, anything
  				// else effectEnv; types must hold a String at index 0 or this throws.
  				if (((String) adapter.types.get(0)).startsWith("Ma"))
  				 adapter.activity.music.volumeEnv.volume=100;	
  				else if (((String) adapter.types.get(0)).startsWith("Mi"))
      			 adapter.activity.music.panEnv.volume=100;	
      			else adapter.activity.music.effectEnv.volume=100;	
                // Changing the volume field alone does not apply it until updateMixGains runs.
                adapter.activity.music.updateMixGains();
               adapter.notifyDataSetChanged();
  			}
          
          }
