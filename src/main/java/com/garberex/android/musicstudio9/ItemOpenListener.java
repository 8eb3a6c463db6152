/*
 * Click handler that opens the catalog entry's primaryUrl through AndroidUtils.openUrl, with the
 * adapter's activity as context.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ItemOpenListener implements View.OnClickListener {
	      
	final SongEntry item;
	final CatalogAdapter owner;
	
	ItemOpenListener(CatalogAdapter rmtinstrptr,SongEntry ent)
	{
		owner=rmtinstrptr;
	  item=ent;
	}
	
	
	@Override
	public void onClick(View v)
	{
			garberex.android.AndroidUtils.openUrl(owner.activity,item.primaryUrl);
	}
}
