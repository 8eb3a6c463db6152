/*
 * Sets the file browser's backgroundColor field to the index given at construction, then shows the
 * browser at the stored value. The constructor takes the index before the value.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

//--------------------------------------------------------------
class SetIndexListener implements View.OnClickListener
{
 final int value;
 final int index;
 final MainActivity activity;

 SetIndexListener(MainActivity param1,int param2,int param3) 
 { 
  activity = param1;
  index    = param2;
  value    = param3;
 }
 
 @Override public void onClick(View view)
 {
  activity.fileBrowser.backgroundColor = index;
  activity.fileBrowser.showLevel(value);
 }
}
