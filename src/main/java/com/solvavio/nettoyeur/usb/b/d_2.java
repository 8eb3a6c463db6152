package com.solvavio.nettoyeur.usb.b;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link e_2}.
 * 
 * 
 */
class d_2 implements DialogInterface.OnCancelListener {

	/** Callback object. */
	final e_2 a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	d_2(e_2 chooser) {
		this.a = chooser;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog reports the same dismissal as the OK button, with no device
		// chosen.
		a.a();
	}

}
