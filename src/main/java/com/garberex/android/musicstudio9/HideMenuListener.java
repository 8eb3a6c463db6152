/*
 * Dialog button handler that stores show_menu as false in the activity's preferences and commits
 * at once, so the choice persists.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class HideMenuListener implements DialogInterface.OnClickListener
{
							
	 final MainActivity activity;
	 
	 HideMenuListener(MainActivity a)
	 {
		activity=a;
	 }
	 					
    @Override
	public void onClick(DialogInterface dialog, int id)
	{
 		activity.prefsEditor.putBoolean("show_menu",false);
 		activity.prefsEditor.commit();
	}
	
}
