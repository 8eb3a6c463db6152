/*
 * Handles the result of a USB MIDI device chooser. A chosen device becomes the activity's current
 * MIDI device and permission is requested for it; with no choice, a message is shown.
 */
package com.garberex.android.musicstudio9;

import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import com.solvavio.nettoyeur.usb.util.UsbDeviceSelector;

import java.util.List;

class DeviceSelectTask extends UsbDeviceSelector<UsbMidiDevice> {
	final ListLoadTask owner;
	
	DeviceSelectTask(ListLoadTask owner, List<UsbMidiDevice> devices) {
		super(devices);
		this.owner = owner;
	}

	@Override
	protected void onDeviceSelected(UsbMidiDevice device) {
		owner.activity.midiDevice = device;
		owner.activity.midiDevice.requestPermission(owner.activity);
	}

	@Override
	protected void onNoSelection() {
		MainActivity.showMessage(owner.activity, "No device selected");
	}
}
