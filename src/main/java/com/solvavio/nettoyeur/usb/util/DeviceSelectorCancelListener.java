package com.solvavio.nettoyeur.usb.util;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbDeviceSelector}.
 * 
 * 
 */
class DeviceSelectorCancelListener implements DialogInterface.OnCancelListener {

	/** Callback object. */
	final UsbDeviceSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	DeviceSelectorCancelListener(UsbDeviceSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog reports the same dismissal as the OK button, with no device
		// chosen.
		chooser.onNoSelection();
	}

}
