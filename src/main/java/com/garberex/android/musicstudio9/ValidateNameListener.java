/*
 * Builds the save file name from the name field, with the extension KeywordTable.keywords[index].
 * If no regular file exists at that path it saves at once. Otherwise it asks first in an overwrite
 * dialog whose confirm button, SaveConfirmListener, saves to the same name. Choosing no only
 * closes it.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;

import f.a.KeywordTable;
import app.util.io.FileUtils;

//---------------------------------------------------------------
class ValidateNameListener implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final int index;
  final int type;

  ValidateNameListener(MainActivity param1,int param2,int param3)
  {
   activity = param1;
   index     = param2;
   type      = param3;
  }

  @Override public void onClick(DialogInterface dialog,int whichButton)
  {
   String filename = FileUtils.withExtension(activity.fileNameEdit.getText().toString(),KeywordTable.keywords[index]);
   if (!FileUtils.isRegularFile(filename))
    activity.saveFile(filename,index,type);
   else
   {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity.dialogContext);
    // The message names the existing file by its base name.
    builder.setMessage(String.format(activity.getString(R.string.overwritefilename),FileUtils.getBaseName(filename,true)));
    builder.setPositiveButton(activity.getString(R.string.overwrite),new SaveConfirmListener(this,filename));
    builder.setNegativeButton(activity.getString(R.string.no),null);
    builder.show();
   }
  }
}
