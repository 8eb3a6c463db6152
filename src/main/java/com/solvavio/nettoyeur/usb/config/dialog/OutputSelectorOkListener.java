package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbMidiOutputSelector}.
 * 
 * 
 */
class OutputSelectorOkListener implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbMidiOutputSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	OutputSelectorOkListener(UsbMidiOutputSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The OK button of the "no output available" dialog reports a dismissal without choosing
		// an output.
		chooser.onNoSelection(chooser.config);
	}

}
