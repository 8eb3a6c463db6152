/*
 * Handles a three-item settings menu. Item 0 shows a setting, item 1 refreshes view 9, and item 2
 * randomizes a setting name, copies the last setting's title into setting 0 and refreshes view 9.
 * Any other position does nothing.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

//-------------------------------------------------------------
class ItemChoiceListener implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  ItemChoiceListener(MainActivity param1) { activity = param1; }

  @Override public void onClick(DialogInterface dialog,int position)
  {
   // Finds the first setting after index 0 whose title equals setting 0's title. If none matches,
   // position2 stays 0 and item 0 shows setting 0 itself.
   int position2 = 0;
   for (int i = 1; i < activity.music.getSettingCount(); i++)
    if (activity.music.getSettingTitle(0).equals(activity.music.getSettingTitle(i)))
    {
     position2 = i;
     break;
    }
   switch(position)
   {
    case 0: activity.showSetting(position2); break;
    case 1: activity.updateView(9,true); break;
    case 2:
      activity.music.randomizeSettingName();
      activity.music.setSettingName(0,activity.music.getSettingTitle(activity.music.getSettingCount() - 1));
      activity.updateView(9,true);
      break;
   }
  }
}
