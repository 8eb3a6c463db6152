/*
 * Loads an instrument from a path built as songName, then the given path, then extraLines[0],
 * resolved by the activity.
 */
package com.garberex.android.musicstudio9;

class LoadInstrumentRunnable implements Runnable {

		LoadInstrumentRunnable(MainActivity activity, String string) {
			this.activity=activity;
			path=string;
		}

		final MainActivity activity;
		final String path;
		@Override
		public void run()
		{
		  activity.loadInstrument(activity.resolvePath(activity.music.songName + path + activity.music.extraLines[0]));
		}
	
	
}
