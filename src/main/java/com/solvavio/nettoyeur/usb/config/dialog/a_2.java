package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link d_2}.
 * 
 * 
 */
class a_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final d_2 a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	a_2(d_2 chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int iface = 0;
		// The dialog lists the inputs of all interfaces as one flat list, so subtract each
		// interface's input count until the index falls inside one. For example, counts 2 and 3
		// with which 3 give iface 1, pos 1.
		while (which >= a.a.getInterfaces().get(iface).getInputs().size()) {
			which -= a.a.getInterfaces().get(iface).getInputs().size();
			iface++;
		}
		a.a(a.a.getInterfaces().get(iface).getInputs().get(which),
				a.a, iface, which);
	}

}
