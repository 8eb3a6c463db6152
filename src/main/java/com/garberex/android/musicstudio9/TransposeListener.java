/*
 * Sets the transpose value of the current song's part at the holder's index from the chosen item
 * of a note list.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class TransposeListener implements DialogInterface.OnClickListener
{
  
   final int octave;
   final ChordBaseNoteClickListener holder;

  
  TransposeListener(ChordBaseNoteClickListener holder,int octave)
  {
        
		this.holder=holder;
    this.octave=octave;
        
  }
  
  
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
		// Item 0 means no transpose; item n stores n-1 plus twelve per octave, e.g. item 4 at
		// octave 1 stores 15.
		if (which==0) holder.owner.activity.music.findSong(holder.owner.activity.currentSong,holder.index).param2=0;
      else  holder.owner.activity.music.findSong(holder.owner.activity.currentSong,holder.index).param2=(byte)(which-1+(octave*12));
      dialog.cancel();
		dialog.dismiss();
   }
      
}
