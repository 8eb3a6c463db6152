package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link h}.
 * 
 * 
 */
class f_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final h a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	f_2(h chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button of the "no output available" dialog reports a dismissal without choosing
		// an output.
		a.a(a.a);
	}

}
