/*
 * Runs after an import: refreshes the activity's sound list and, if the style dialog is showing,
 * closes it, reopens it and scrolls to the given index.
 */
package com.garberex.android.musicstudio9;

class DialogRefreshRunnable implements Runnable {
    final ImportThread task;
    final int selection;
      
      DialogRefreshRunnable(ImportThread tsk,int slct)
      {
        task=tsk;
        selection = slct;
      }
      
      @Override
      public void run() {
      task.callback.activity.refreshSounds();
      // When no dialog is showing, only the sound list refreshes and nothing is reopened.
      if ((task.callback.activity.dialog!=null) && (task.callback.activity.dialog.isShowing() ==true))
       { 
        
       	task.callback.activity.dialog.cancel();
		task.callback.activity.dialog.dismiss();
		task.callback.activity.dialog=null;
		// reopens the dialog, which assigns it again
		task.callback.activity.openStyleMenu();
		// selection is the index that ImportThread got for the imported file, so the list lands on
		// it.
		task.callback.activity.dialog.getListView().setSelection(selection);
       }
     }
   }
