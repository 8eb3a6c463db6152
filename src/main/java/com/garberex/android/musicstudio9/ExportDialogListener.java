/*
 * Handles the export menu: choices 0, 1, 4 and 5 open a file dialog in the export folder with a
 * type index, 2 writes MIDI to exportFile and shares it, and 3 builds a zip.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ExportDialogListener implements DialogInterface.OnClickListener
{

 final MainActivity activity;
 
 ExportDialogListener(MainActivity a)
 {
  activity=a;
 }
 
    @Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{	
			case 0:
			{
				// The fourth argument is KeywordTable's index of the file: 1 the song, 0 the set, 2 MP3, 3 Wave.
				activity.showFileDialog(activity.getString(R.string.raw_export), activity.exportFolder,"",1,0,0xffff9123);
			}
			break;
			case 1:
			{
				activity.showFileDialog(activity.getString(R.string.flac_export), activity.exportFolder,"",0,0,0xffff9123);
			}
			break;
			case 2:
			{
				// Refreshes after writing so the new file is listed, then shares the same file.
				activity.music.exportMidi(activity.exportFile);
				activity.refresh();
				activity.shareFile(activity.exportFile,0,0);
			}
			break;
			case 3:
			{
				activity.exportZip();
			}
			break;
			case 4: //export to mp3
			{
				// MP3 and Wave exports go on only when isEmpty(0) is false; otherwise a message is
				// shown and the export menu opens again instead of the file dialog.
				if (activity.music.isEmpty(0))
				{ 
					activity.showMessage("Export to MP3","Empty","nothing recorded");
					activity.showExportDialog(true);
					// This break leaves the switch early, skipping the file dialog.
					break; 
				}
				activity.showFileDialog(activity.getString(R.string.mp3_export),activity.exportFolder,"",2,0,0xffff9123);
				
			}
		    break;
			case 5: //export to wave
			{
				if (activity.music.isEmpty(0))
				{ 
					activity.showMessage("Export to Wave","Empty","nothing recorded");
					activity.showExportDialog(true);
					break; 
				}
				activity.showFileDialog(activity.getString(R.string.wave_export),activity.exportFolder,"",3,0,0xffff9123);
				
			}
		    break;
		}
	}

	}
