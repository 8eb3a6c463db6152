package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbMidiInputSelector}.
 * 
 * 
 */
class InputSelectorOkListener implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbMidiInputSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	InputSelectorOkListener(UsbMidiInputSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button of the "no input available" dialog reports a dismissal without choosing an
		// input.
		chooser.onNoSelection(chooser.config);
	}

}
