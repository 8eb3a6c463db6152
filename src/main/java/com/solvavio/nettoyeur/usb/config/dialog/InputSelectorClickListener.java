/*
 * Maps a clicked row of the flat input list back to an interface index and an input position, then
 * reports them to the chooser.
 */
package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbMidiInputSelector}.
 * 
 * 
 */
class InputSelectorClickListener implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbMidiInputSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	InputSelectorClickListener(UsbMidiInputSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each interface's input count is subtracted until which falls inside one. With counts 2
		// and 3, row 3 first becomes 1 at interface 1, which gives input 1.
		int iface = 0;
		while (which >= chooser.config.getInterfaces().get(iface).getInputs().size()) {
			which -= chooser.config.getInterfaces().get(iface).getInputs().size();
			iface++;
		}
		chooser.onInputSelected(chooser.config.getInterfaces().get(iface).getInputs().get(which),
				chooser.config, iface, which);
	}

}
