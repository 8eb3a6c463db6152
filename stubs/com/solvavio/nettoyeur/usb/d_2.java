// Replacement for the USB-MIDI driver's device base class (outside code, not served on Maven
// Central): a device with an info object, read by b() on a background thread (usb.b.a_2) and
// shown through a().toString() in the device chooser (usb.util.UsbDeviceSelector).
package com.solvavio.nettoyeur.usb;

public abstract class d_2 {

	/** Device info, as read by b(). */
	protected Object info;

	public Object a() {
		return info;
	}

	/** Reads the device info. */
	public abstract void b();
}
