/*
 * OK handler of the rename dialog: renames the instrument at the holder's position to the trimmed
 * input, writes the same text into the adapter's states at the clicked row, and refreshes the
 * activity and list.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameClickListener implements DialogInterface.OnClickListener {
              
            final ItemMenuListener2 holder;
            final EditText input;
            
            RenameClickListener(ItemMenuListener2 hldr,EditText inpt)
            {
              holder=hldr;
              input = inpt;
            }
                
              @Override
			  public void onClick(DialogInterface dialog, int which)
			  {
				holder.holder.adapter.activity.music.renameInstrument(holder.holder.position,input.getText().toString().trim());
				// states holds the row labels, so this makes the list show the new name.
				holder.holder.adapter.states.set(holder.holder.row,input.getText().toString().trim());
				holder.holder.adapter.activity.refresh();
				holder.holder.adapter.notifyDataSetChanged();
			  }
            }
