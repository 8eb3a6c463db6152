package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link d_2}.
 * 
 * 
 */
class c_2 implements DialogInterface.OnCancelListener {

	/** Callback object. */
	final d_2 a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	c_2(d_2 chooser) {
		this.a = chooser;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog reports the same dismissal as the OK button, with no input chosen.
		a.a(a.a);
	}

}
