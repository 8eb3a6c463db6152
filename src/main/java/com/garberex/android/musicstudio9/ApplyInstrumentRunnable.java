package com.garberex.android.musicstudio9;

/**
 * Gives the part at holder.index the instrument just loaded (the last one); that index must be within trackNames.
 */
class ApplyInstrumentRunnable implements Runnable{
	
	
		ApplyInstrumentRunnable(LoadInstrumentThread loadInstrumentThread) {
			holder=loadInstrumentThread;
		}

		final LoadInstrumentThread holder;
		@Override
		public void run()
		{
		  holder.owner.activity.updateView(5, false);
		  holder.owner.activity.music.sendTrackEventValue(holder.owner.activity.music.findTrack(0, holder.owner.activity.trackNames[holder.index]), (short)62, holder.owner.activity.music.getStyleCount() - 1);
		  // The part is switched on before updateInstruments so the lists reflect it.
		  holder.owner.activity.setTrackEnabled(holder.owner.activity.trackNames[holder.index], true);
		  holder.owner.activity.updateInstruments();
		  // The track dialog is closed and the set selected only when that dialog is showing.
		  if ((holder.owner.activity.trackDialog != null) && (holder.owner.activity.trackDialog.isShowing()))
		  {
			holder.owner.activity.trackDialog.cancel();
			holder.owner.activity.trackDialog.dismiss();
			holder.owner.activity.trackDialog = null;
			holder.owner.activity.showTrackDialog(holder.index);
		  }
		}
	
}
