package com.solvavio.nettoyeur.usb.util;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbDeviceSelector}.
 * 
 * 
 */
class DeviceSelectorOkListener implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbDeviceSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	DeviceSelectorOkListener(UsbDeviceSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button of the "no devices" dialog reports a dismissal without a device.
		chooser.onNoSelection();
	}

}
