/*
 * Click handler that opens the activity's linkUrl, read at click time, through
 * AndroidUtils.openUrl.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
		      
			final MainActivity activity;
			
			LinkClickListener(MainActivity a)
			{
		    	activity=a;
			}
			
			
			@Override
			public void onClick(View v)
			{
				garberex.android.AndroidUtils.openUrl(activity,activity.linkUrl);
			}
		}
