/*
 * Overwrite confirmation created by ValidateNameListener. The positive button saves to the file
 * name that listener already resolved, using the index and type stored in it.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

//---------------------------------------------------------------
class SaveConfirmListener implements DialogInterface.OnClickListener
{
  final ValidateNameListener owner;
  final String filename;

  SaveConfirmListener(ValidateNameListener param1,String param2)
  {
   owner   = param1;
   filename = param2;
  }

  @Override public void onClick(DialogInterface dialog,int which)
  {
   owner.activity.saveFile(filename,owner.index,owner.type);
  }
}
