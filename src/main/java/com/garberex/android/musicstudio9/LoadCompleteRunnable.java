/*
 * Runs on the UI thread after an instrument loads, and refreshes view 5 and the instrument list.
 * If an active dialog is showing, it closes it, clears the reference and reopens the instrument
 * dialog, passing true when the load targeted index 0.
 */
package com.garberex.android.musicstudio9;

//---------------------------------------------------------
class LoadCompleteRunnable implements Runnable
{
   final InstrumentLoadThread owner;

   LoadCompleteRunnable(InstrumentLoadThread param1) { owner = param1; }

   @Override public void run()
   {
    owner.owner.activity.updateView(5,false);
    owner.owner.activity.updateInstruments();
    if ((owner.owner.activity.activeDialog != null) && (owner.owner.activity.activeDialog.isShowing()))
    {
    	owner.owner.activity.activeDialog.cancel();
    	owner.owner.activity.activeDialog.dismiss();
    	owner.owner.activity.activeDialog = null;
    	owner.owner.activity.showInstrumentDialog(owner.index == 0);
    }
   }
}
