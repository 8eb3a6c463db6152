package com.garberex.android.musicstudio9;

import java.util.List;

/**
 * Overrides a() to run a DeviceSelectTask on the activity, built from this task and items.
 */
class ListLoadTask extends com.solvavio.nettoyeur.usb.b.a_2
 {
	final MainActivity activity;
	final List items;
 	ListLoadTask(MainActivity activity, List items)
 	{
 		super();
 		this.activity = activity;
 		this.items = items;
 	}
    protected void a()
    {
		DeviceSelectTask task = new DeviceSelectTask(this, items);
		task.execute(activity);
    }
 }
