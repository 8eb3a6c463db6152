/*
 * Reacts to USB broadcasts only for the device held in activity.midiDevice; other devices are
 * ignored. When permission is granted, the device is opened and an input chooser is shown, with an
 * output chooser handed to it. A denial, a failed open or a detach clears midiDevice and shows a
 * message.
 */
package com.garberex.android.musicstudio9;

import android.hardware.usb.UsbDevice;

import com.solvavio.nettoyeur.usb.ConnectionFailedException;
import com.solvavio.nettoyeur.usb.UsbBroadcastHandler;

class UsbDeviceListener implements UsbBroadcastHandler {
	final MainActivity activity;

	UsbDeviceListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPermissionGranted(UsbDevice device) {
		if (activity.midiDevice != null && activity.midiDevice.matches(device)) {
			try {
				activity.midiDevice.open(activity);
			} catch (ConnectionFailedException e) {
				MainActivity.showMessage(activity, "USB connection failed");
				// Clearing midiDevice turns later broadcasts for this device into no-ops until a
				// device is chosen again.
				activity.midiDevice = null;
				return;
			}
			// The output callback is built first because the input callback needs it passed in.
			final OutputSelectCallback outputCallback = new OutputSelectCallback(this, activity.midiDevice);
			final InputSelectionCallback inputCallback = new InputSelectionCallback(this, activity.midiDevice, outputCallback);
			inputCallback.show(activity);
		}
	}
	
	@Override
	public void onPermissionDenied(UsbDevice device) {
		if (activity.midiDevice != null && activity.midiDevice.matches(device)) {
			MainActivity.showMessage(activity, "Permission denied for device " + activity.midiDevice.getCurrentDeviceInfo());
			activity.midiDevice = null;
		}
	}

	@Override
	public void onDeviceDetached(UsbDevice device) {
		if (activity.midiDevice != null && activity.midiDevice.matches(device)) {
			// The device is closed while the reference is still held; once it is nulled, it can no
			// longer be reached through the activity.
			activity.midiDevice.close();
			activity.midiDevice = null;
			MainActivity.showMessage(activity, "MIDI device disconnected");
		}
	}
}
