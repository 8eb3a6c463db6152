/*
 * Click handler for an instrument row's third button: shows a blue styled dialog titled with the
 * row text, offering rename and remove, which ItemMenuListener2 handles.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class ItemClickListener implements View.OnClickListener {
          final InstrumentAdapter adapter;
          /**
           * position is the program number that InstrumentAdapter passes and is used as the
           * instrument index; row is the list index whose label a rename replaces.
           */
          final int position;
          final int row;
          final TextView title;
          
          ItemClickListener(InstrumentAdapter adpt,int position,int row,TextView tv)
          {
            adapter=adpt;
            this.position=position;
            this.row=row;
            title=tv;
          }
          
          @Override
          public void onClick(View v) {
          		  
          
          	    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.dialogContext);
				builder.setItems(new String[] {adapter.activity.getString(R.string.pop_rename),adapter.activity.getString(R.string.pop_remove)}, new ItemMenuListener2(this));
					
				adapter.activity.showStyledDialog(
											title.getText().toString()
											,0xff5AA1FF,builder,0,false,false,false,0);
          	
          }
        }
