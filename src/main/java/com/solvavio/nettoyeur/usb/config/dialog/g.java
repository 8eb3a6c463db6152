package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link h}.
 * 
 * 
 */
class g implements DialogInterface.OnCancelListener {

	/** Callback object. */
	final h a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	g(h chooser) {
		this.a = chooser;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog reports the same dismissal as the OK button, with no output
		// chosen.
		a.a(a.a);
	}

}
