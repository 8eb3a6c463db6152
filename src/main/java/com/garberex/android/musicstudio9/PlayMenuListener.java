/*
 * Handles the play menu: 0 starts from the beginning once, 1 starts from the beginning with repeat
 * on, 2 starts without stopping or rewinding, and 3 shows the playlist dialog; the activity
 * refreshes after every choice.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import java.util.Arrays;

class PlayMenuListener implements DialogInterface.OnClickListener
{
	
	final MainActivity activity;
	
 	
 	PlayMenuListener(MainActivity activty)
 	{
 		activity =activty;
 	}
  	
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
	   switch (which)
		{
			case 0:
				if (activity.music.isEmpty(0))
				{ 
					activity.showMessage("Play","Empty","nothing recorded");
					break; 
				}
				// stopAll and rewind run before starting, so the sequence begins at its start with
				// nothing else playing.
				activity.music.stopAll();
				activity.music.rewind();
				activity.repeatMode = false;
				activity.music.startSequence(0,3,false);
				activity.postCall(7, false);
			break;
			case 1:
				if (activity.music.isEmpty(0))
				{ 
					activity.showMessage("Play","Empty","nothing recorded");
					break; 
				}
				activity.music.stopAll();
				activity.music.rewind();
				activity.repeatMode = true;
				// All repeatFlags are cleared before the repeat run starts.
				Arrays.fill(activity.repeatFlags,false);
				activity.music.startSequence(0,3,false);
				activity.postCall(7, false);
			break;
			case 2:
				if (activity.music.isEmpty(0))
				{ 
					activity.showMessage("Play","Empty","nothing recorded");
					break; 
				}
				// Unlike cases 0 and 1, stopAll and rewind are skipped here.
				activity.repeatMode = false;
				activity.music.startSequence(0,3,false);
				activity.postCall(7, false);
			break;
			case 3:
			activity.playlistDialog.show();
			break;
		}
		activity.refresh();
	}
	  
 }
