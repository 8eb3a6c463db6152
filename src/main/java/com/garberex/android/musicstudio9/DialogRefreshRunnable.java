package com.garberex.android.musicstudio9;

/**
 * Rebuilds the choose dialog after an import so that the new sound appears and gets selected.
 */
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
      // Does nothing unless the dialog is open, so a closed dialog is never reopened.
      if ((task.callback.activity.chooseDialog!=null) && (task.callback.activity.chooseDialog.isShowing() ==true))
       { 
        
       	task.callback.activity.chooseDialog.cancel();
		task.callback.activity.chooseDialog.dismiss();
		task.callback.activity.chooseDialog=null;
		// reopens the dialog, which assigns it again
		task.callback.activity.showChooseDialog();
		task.callback.activity.chooseDialog.getListView().setSelection(selection);
       }
     }
   }
