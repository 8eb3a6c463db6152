// Replacement for the USB-MIDI driver's device base class (outside code, not served on Maven
// Central): a device with an info object, read by readInfo() on a background thread
// (usb.b.AsyncDeviceInfoLookup) and shown through getInfo().toString() in the device chooser
// (usb.util.UsbDeviceSelector).
package com.solvavio.nettoyeur.usb;

public abstract class UsbDeviceWithInfo {

	/** Device info, as read by readInfo(). */
	protected Object info;

	public Object getInfo() {
		return info;
	}

	/** Reads the device info. */
	public abstract void readInfo();
}
