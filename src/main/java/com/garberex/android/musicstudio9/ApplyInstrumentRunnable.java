package com.garberex.android.musicstudio9;

/**
 * Applies the loaded set at holder.index; that index must be within setNames.
 */
class ApplyInstrumentRunnable implements Runnable{
	
	
		ApplyInstrumentRunnable(LoadInstrumentThread loadInstrumentThread) {
			holder=loadInstrumentThread;
		}

		final LoadInstrumentThread holder;
		@Override
		public void run()
		{
		  holder.owner.activity.showTab(5, false);
		  holder.owner.activity.music.sendTrackValue(holder.owner.activity.music.findTrackByName(0, holder.owner.activity.setNames[holder.index]), (short)62, holder.owner.activity.music.getStyleCount() - 1);
		  // The set is loaded before refreshSongs so the song list reflects it.
		  holder.owner.activity.loadSetByName(holder.owner.activity.setNames[holder.index], true);
		  holder.owner.activity.refreshSongs();
		  // The track dialog is closed and the set selected only when that dialog is showing.
		  if ((holder.owner.activity.trackDialog != null) && (holder.owner.activity.trackDialog.isShowing()))
		  {
			holder.owner.activity.trackDialog.cancel();
			holder.owner.activity.trackDialog.dismiss();
			holder.owner.activity.trackDialog = null;
			holder.owner.activity.selectSet(holder.index);
		  }
		}
	
}
