package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbMidiOutputSelector}.
 * 
 * 
 */
class OutputSelectorCancelListener implements DialogInterface.OnCancelListener {

	/** Callback object. */
	final UsbMidiOutputSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	OutputSelectorCancelListener(UsbMidiOutputSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog reports the same dismissal as the OK button, with no output
		// chosen.
		chooser.onNoSelection(chooser.config);
	}

}
