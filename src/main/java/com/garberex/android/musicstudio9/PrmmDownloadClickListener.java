/*
 * Starts a download of a catalog entry from the prmm folder of the download server, passing the
 * target file name, title and author.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * Click listener for catalog adapter.
 * 
 * 
 */
class PrmmDownloadClickListener implements View.OnClickListener {

	final CatalogAdapter owner;
	final SongEntry item;
	final String fileName;
	
	PrmmDownloadClickListener(CatalogAdapter owner, SongEntry item, String fileName) {
		this.owner = owner;
		this.item = item;
		this.fileName = fileName;
	}
	
	@Override
	public void onClick(View view) {
		// The server comes from the system property musicstudio.download.server, or from a
		// built-in default when that property is unset; primaryUrl is appended after
		// /download/prmm/.
		owner.activity.startDownload(System.getProperty("musicstudio.download.server", "http://dl.example") + "/download" +
				"/prmm/" + item.primaryUrl, fileName, item.title, item.author);
	}

}
