/*
 * Starts a recording when a record dialog is confirmed, chosen by mode. Mode 4 records through the
 * music engine with the activity's format, channel, bit rate and sample rate settings. Mode 5
 * needs the record audio permission, closes the engine's output, turns off the track named
 * trackNames[12] and records MPEG-4 with MediaRecorder. Both take the path from fileNameEdit,
 * reset recordTime and post call 7; other modes do nothing.
 */
package com.garberex.android.musicstudio9;

import android.Manifest;
import android.content.DialogInterface;
import android.media.MediaRecorder;

class RecordDialogListener implements DialogInterface.OnClickListener
{	
	final FileOptionClickListener owner;
	final int mode;
  
	
	RecordDialogListener(FileOptionClickListener owner,int mode)
	{
  this.owner=owner;
  
		this.mode=mode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
			switch (mode)
			{
				case 4:
				{
					owner.activity.recordPath = (owner.activity.fileNameEdit.getText().toString());
					owner.activity.music.startRecording(owner.activity.recordPath,2,owner.activity.recordFormat,
						owner.activity.audioChannels,owner.activity.audioBitRate,owner.activity.audioSampleRate);
					owner.activity.recordTime=0;
					owner.activity.postCall(7,false);
					owner.activity.refresh();
					
				}
				break;
				case 5: // record with MediaRecorder
				{
					   // When checkPermission returns false, the click ends here and nothing is
					   // recorded.
					   if ( !garberex.android.AndroidUtils.checkPermission(owner.activity,
				  Manifest.permission.RECORD_AUDIO,true,owner.activity.permissionMessage))
						  break;
					owner.activity.music.closeOutput();
					owner.activity.music.findTrack(0,owner.activity.trackNames[12]).active = false;
					owner.activity.recorder = new MediaRecorder();
					owner.activity.recorder.setAudioSource(owner.activity.audioSource);
					owner.activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					owner.activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
					owner.activity.recorder.setAudioChannels(owner.activity.audioChannels);
					// audioBitRate is in thousands of bits per second; e.g. 128 becomes 128000,
					// the unit MediaRecorder expects.
					owner.activity.recorder.setAudioEncodingBitRate(owner.activity.audioBitRate*1000);
					owner.activity.recorder.setAudioSamplingRate(owner.activity.audioSampleRate);
					
					owner.activity.recordPath = (owner.activity.fileNameEdit.getText().toString());
					owner.activity.recorder.setOutputFile(owner.activity.recordPath);

					try {
						// prepare must come before start; if either throws, the recorder is
						// released and set to null so no half-set recorder is left.
						owner.activity.recorder.prepare();
						owner.activity.recorder.start();
						owner.activity.recordTime=0;
						owner.activity.postCall(7,false);
						owner.activity.refresh();
					} catch (Exception e) {
						owner.activity.showErrorMessage("Recorder can't start, change record settings.");
						owner.activity.recorder.release();
						owner.activity.recorder=null;
					} 
				} 
				break;
			}      
	}
}
