package com.garberex.android.musicstudio9;

import android.view.View;

class DownloadClickListener2 implements View.OnClickListener {
		      
		final String file;
		final String key;
		final SongEntry item;
		final CatalogAdapter owner;
	
		DownloadClickListener2(CatalogAdapter rmtinstrptr,String ky,SongEntry ent,String fl)
		{
			owner=rmtinstrptr;
			key = ky;
		  item=ent;
			file = fl;
		}
		
		
		@Override
		public void onClick(View v)
		{
			// Each pack field is stored under keyPrefix+packPrefix plus a suffix. The "_utl" key
			// is used as spelled.
			owner.activity.prefsEditor.putString(MainActivity.keyPrefix+MainActivity.packPrefix+"_key", key);
			owner.activity.prefsEditor.putString(MainActivity.keyPrefix+MainActivity.packPrefix+"_utl", "http://dl.example/download/prmm/"+item.primaryUrl);
			owner.activity.prefsEditor.putString(MainActivity.keyPrefix+MainActivity.packPrefix+"_file", file);
			owner.activity.prefsEditor.putString(MainActivity.keyPrefix+MainActivity.packPrefix+"_name", item.title);
			owner.activity.prefsEditor.putString(MainActivity.keyPrefix+MainActivity.packPrefix+"_desc", item.author);
			// Commits before enqueue so the keys already exist when the download starts.
			owner.activity.prefsEditor.commit();
			try {
								// The download id is packPrefix+trackNumber. If enqueue fails, the
								// stored keys stay in place.
								owner.activity.downloader.enqueue(owner.activity,MainActivity.packPrefix+item.trackNumber,20002,
								 owner.activity.downloadDir,MainActivity.downloadTitle);
			} catch (Exception e) { 
				owner.activity.showDownloadError(true);
			}
		}
	}
