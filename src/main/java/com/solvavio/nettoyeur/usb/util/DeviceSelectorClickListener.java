package com.solvavio.nettoyeur.usb.util;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbDeviceSelector}.
 * 
 * 
 */
class DeviceSelectorClickListener implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbDeviceSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	DeviceSelectorClickListener(UsbDeviceSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row position, and rows were built in device list order. The cast restores
		// the device type.
		chooser.onDeviceSelected((com.solvavio.nettoyeur.usb.UsbDeviceWithInfo) chooser.devices.get(which));
	}

}
