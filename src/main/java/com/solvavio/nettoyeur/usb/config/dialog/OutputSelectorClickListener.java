/*
 * Treats the clicked row as a position among all interfaces' outputs laid end to end, splits it
 * into an interface index and an output index within that interface, and passes that output to the
 * selector.
 */
package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link UsbMidiOutputSelector}.
 * 
 * 
 */
class OutputSelectorClickListener implements DialogInterface.OnClickListener {

	/** Callback object. */
	final UsbMidiOutputSelector chooser;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	OutputSelectorClickListener(UsbMidiOutputSelector chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int iface = 0;
		// Subtracts each interface's output count until the row falls inside one. For example,
		// with interfaces of 2 and 3 outputs, row 3 is not below 2, so it becomes 1 at interface
		// 1, which is output 1 there.
		while (which >= chooser.config.getInterfaces().get(iface).getOutputs().size()) {
			which -= chooser.config.getInterfaces().get(iface).getOutputs().size();
			iface++;
		}
		chooser.onOutputSelected(chooser.config.getInterfaces().get(iface).getOutputs().get(which), chooser.config, iface, which);
	}

}
