package com.solvavio.nettoyeur.usb.b;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link e_2}.
 * 
 * 
 */
class b_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final e_2 a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	b_2(e_2 chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row position, and rows were built in device list order. The cast restores
		// the device type.
		a.a((com.solvavio.nettoyeur.usb.d_2) a.a.get(which));
	}

}
