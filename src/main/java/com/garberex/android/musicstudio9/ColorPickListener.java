/*
 * Click handler that sets the owner's file browser background to a fixed orange ARGB color and
 * redisplays the browser from level 0.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ColorPickListener implements View.OnClickListener {
    	          
              final FileOptionClickListener owner; 
              
              ColorPickListener(FileOptionClickListener owner)
              {
                this.owner=owner;
              }
              
          	
    	    @Override
    	    public void onClick(View v)
    		{
			    owner.activity.fileBrowser.backgroundColor = 0xFFFF9123;
    			// showLevel runs after the color change, so the redrawn view uses the new color.
    			owner.activity.fileBrowser.showLevel(0);
    		}
            }
