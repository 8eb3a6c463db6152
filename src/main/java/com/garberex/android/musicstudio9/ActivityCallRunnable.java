/*
 * Runnable that hands the two stored integers to the owner's activity through handleCall, then
 * asks that activity to update its display.
 */
package com.garberex.android.musicstudio9;

class ActivityCallRunnable implements Runnable {
    	final MidiInputListener owner;
    	final int first,second;
    	
    	ActivityCallRunnable(MidiInputListener owner,int frst,int scnd)
    	{
    		this.owner=owner;
    		first=frst;
    		second=scnd;
    	}
    	
    	@Override
    	public void run()
    	{
          owner.activity.handleCall(first,second);
          owner.activity.updateDisplay();
        }
      }
