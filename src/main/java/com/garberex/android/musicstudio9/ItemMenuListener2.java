/*
 * Acts on the rename/remove menu from ItemClickListener. Rename opens a text field holding the
 * instrument's style name and applies it through RenameClickListener on OK; remove opens a file
 * dialog in the instrument folder with mode 7 and the instrument index.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class ItemMenuListener2 implements DialogInterface.OnClickListener {
    	final ItemClickListener holder;
    	
    	ItemMenuListener2(ItemClickListener hldr)
    	{
    		holder= hldr;
    	}
    	
    		  @Override
			  public void onClick(DialogInterface dialog, int i) {
				switch (i) {
				  case 0:
				  EditText input = new EditText(holder.adapter.activity);
							
							input.setText(holder.adapter.activity.music.getStyleName(holder.position));
				
							AlertDialog.Builder alert = new AlertDialog.Builder(holder.adapter.activity.dialogContext);
					
							alert.setView(input);
							
							// The field itself goes to the OK handler, which reads and trims its
							// text only when pressed; go back has no listener and just closes.
							alert.setPositiveButton(holder.adapter.activity.getString(R.string.ok), new RenameClickListener(this,input));
				
							alert.setNegativeButton(holder.adapter.activity.getString(R.string.go_back), null);
				
							holder.adapter.activity.showStyledDialog(holder.adapter.activity.getString(R.string.pop_rename),0xff5AA1FF,
							  alert,0,false,false,false,0);
				  
				  
				  
				  break;
				  case 1:
				   holder.adapter.activity.showFileDialog(holder.adapter.activity.getString(R.string.pop_remove),
						holder.adapter.activity.instrumentFolder, holder.adapter.activity.music.getStyleName(holder.position)
							,7,holder.position,0xff5AA1FF);
				  
				  break;
				}
			  }
    	}
