/*
 * Click handler that passes the name stored at construction to the activity's openCatalogItem.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class NamedActionListener implements View.OnClickListener {
		      
			final CatalogAdapter owner;
			final String name;
	  
			NamedActionListener(CatalogAdapter owner,String n)
			{
		    this.owner=owner;
				this.name = n;
			}
			
			@Override
			public void onClick(View v)
			{
				owner.activity.openCatalogItem(name);
			}
		}
