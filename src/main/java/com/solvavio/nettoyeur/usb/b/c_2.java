package com.solvavio.nettoyeur.usb.b;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link e_2}.
 * 
 * 
 */
class c_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final e_2 a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	c_2(e_2 chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button of the "no devices" dialog reports a dismissal without a device.
		a.a();
	}

}
