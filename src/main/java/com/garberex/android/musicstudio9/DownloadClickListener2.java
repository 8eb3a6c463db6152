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
			// Each pack field is stored under prefKeyPrefix+skuPrefix plus a suffix. The "_utl" key
			// is used as spelled.
			owner.activity.prefsEditor.putString(MainActivity.prefKeyPrefix+MainActivity.skuPrefix+"_key", key);
			owner.activity.prefsEditor.putString(MainActivity.prefKeyPrefix+MainActivity.skuPrefix+"_utl", System.getProperty("musicstudio.download.server", "http://dl.example")+"/download/prmm/"+item.primaryUrl);
			owner.activity.prefsEditor.putString(MainActivity.prefKeyPrefix+MainActivity.skuPrefix+"_file", file);
			owner.activity.prefsEditor.putString(MainActivity.prefKeyPrefix+MainActivity.skuPrefix+"_name", item.title);
			owner.activity.prefsEditor.putString(MainActivity.prefKeyPrefix+MainActivity.skuPrefix+"_desc", item.author);
			// Commits before the purchase so the keys already exist when its answer starts the download.
			owner.activity.prefsEditor.commit();
			try {
								// The SKU is skuPrefix+trackNumber. If the purchase cannot start,
								// the stored keys stay in place.
								owner.activity.billingHelper.launchPurchaseFlow(owner.activity,MainActivity.skuPrefix+item.trackNumber,20002,
								 owner.activity.purchaseListener,MainActivity.purchasePayload);
			} catch (Exception e) { 
				owner.activity.showDownloadError(true);
			}
		}
	}
