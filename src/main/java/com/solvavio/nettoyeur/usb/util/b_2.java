package com.solvavio.nettoyeur.usb.util;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbDeviceSelector}.
 * 
 * 
 */
class b_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbDeviceSelector a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	b_2(UsbDeviceSelector chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row position, and rows were built in device list order. The cast restores
		// the device type.
		a.onDeviceSelected((com.solvavio.nettoyeur.usb.UsbDeviceWithInfo) a.a.get(which));
	}

}
