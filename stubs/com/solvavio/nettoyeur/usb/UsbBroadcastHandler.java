// Replacement for the USB-MIDI driver's broadcast handler (outside code, not served on Maven
// Central): the answers to a permission request and the detach of a device, as handed on by
// usb.midi.UsbMidiDevice.installBroadcastHandler.
package com.solvavio.nettoyeur.usb;

import android.hardware.usb.UsbDevice;

public interface UsbBroadcastHandler {

	void onPermissionGranted(UsbDevice device);

	void onPermissionDenied(UsbDevice device);

	void onDeviceDetached(UsbDevice device);
}
