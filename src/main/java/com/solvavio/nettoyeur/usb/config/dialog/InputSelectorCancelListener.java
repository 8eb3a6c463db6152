package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbMidiInputSelector}.
 * 
 * 
 */
class InputSelectorCancelListener implements DialogInterface.OnCancelListener {

	/** Callback object. */
	final UsbMidiInputSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	InputSelectorCancelListener(UsbMidiInputSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog reports the same dismissal as the OK button, with no input chosen.
		chooser.onNoSelection(chooser.config);
	}

}
