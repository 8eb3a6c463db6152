package com.garberex.android.musicstudio9;

class ImportThread extends Thread {
      final ProgressDialogHelper progressDialog;
      final DownloadCallback callback;
      final String path;
      
      ImportThread(DownloadCallback callback,String path,ProgressDialogHelper progressDialog)
      {
        super();
        this.callback =callback;
        this.path = path;
        this.progressDialog =progressDialog;
      }
		  @Override
		  public void run()
		  {
			  int newidx;
			// The import runs off the UI thread. Audio is paused only while the import runs, and
			// only when muteDuringLoad is set.
			if (callback.activity.muteDuringLoad)
				callback.activity.music.stopPlayback();				
					
			newidx = callback.activity.processLoadResult(callback.activity.music.addSongFile(path,
				0,0,(callback.activity.audioImportMode==2)));
			
			if (callback.activity.muteDuringLoad)
				callback.activity.music.startPlayback();
			
			// View changes are posted to the UI thread, and only while a song is selected.
			if (callback.activity.currentSong != -1)
				callback.activity.runOnUiThread(new DialogRefreshRunnable(this,newidx));

					
			progressDialog.dismiss();
		 }
 }
