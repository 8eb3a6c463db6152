package com.garberex.android.musicstudio9;

import java.util.List;

/**
 * Overrides onLookupComplete() to run a DeviceSelectTask on the activity, built from this task and
 * items.
 */
class ListLoadTask extends com.solvavio.nettoyeur.usb.b.AsyncDeviceInfoLookup
 {
	final MainActivity activity;
	final List items;
 	ListLoadTask(MainActivity activity, List items)
 	{
 		super();
 		this.activity = activity;
 		this.items = items;
 	}
    protected void onLookupComplete()
    {
		DeviceSelectTask task = new DeviceSelectTask(this, items);
		task.execute(activity);
    }
 }
