package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link d_2}.
 * 
 * 
 */
class b_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final d_2 a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	b_2(d_2 chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button of the "no input available" dialog reports a dismissal without choosing an
		// input.
		a.a(a.a);
	}

}
