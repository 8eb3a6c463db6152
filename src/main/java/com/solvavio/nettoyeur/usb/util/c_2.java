package com.solvavio.nettoyeur.usb.util;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbDeviceSelector}.
 * 
 * 
 */
class c_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbDeviceSelector a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	c_2(UsbDeviceSelector chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button of the "no devices" dialog reports a dismissal without a device.
		a.onNoSelection();
	}

}
