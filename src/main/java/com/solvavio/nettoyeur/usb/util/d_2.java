package com.solvavio.nettoyeur.usb.util;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbDeviceSelector}.
 * 
 * 
 */
class d_2 implements DialogInterface.OnCancelListener {

	/** Callback object. */
	final UsbDeviceSelector a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	d_2(UsbDeviceSelector chooser) {
		this.a = chooser;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog reports the same dismissal as the OK button, with no device
		// chosen.
		a.onNoSelection();
	}

}
