/*
 * Background thread that loads the given file's path into the track returned by findTrack(0,
 * trackNames[12]) and then dismisses the progress dialog it was given.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

class FileLoadThread extends Thread
{
	final FileLoadCallback owner;
	final File file;
	final ProgressDialogHelper callback;
	FileLoadThread(FileLoadCallback owner, File file, ProgressDialogHelper callback)
	{
		super();
		this.owner = owner;
		this.file = file;
		this.callback = callback;
	}
	public void run()
	{
		owner.activity.music.findTrack(0, owner.activity.trackNames[12]).loadFile(file.getPath());
		// Dismissal runs on this worker thread only after loadFile returns; if loading throws,
		// this line is never reached.
		callback.dismiss();
	}
}
