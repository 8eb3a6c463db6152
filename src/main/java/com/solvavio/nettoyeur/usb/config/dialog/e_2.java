package com.solvavio.nettoyeur.usb.config.dialog;

import android.content.DialogInterface;

/**
 * Auxiliary listener for {@link h}.
 * 
 * 
 */
class e_2 implements DialogInterface.OnClickListener {

	/** Callback object. */
	final h a;

	/**
	 * Default constructor.
	 * 
	 * @param chooser
	 *            callback object
	 */
	e_2(h chooser) {
		this.a = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Outputs of all interfaces form one flat list, so subtract each interface's output count
		// until the index fits. For example, counts 1 and 2 with which 2 give iface 1, pos 1.
		int iface = 0;
		while (which >= a.a.getInterfaces().get(iface).getOutputs().size()) {
			which -= a.a.getInterfaces().get(iface).getOutputs().size();
			iface++;
		}
		a.a(a.a.getInterfaces().get(iface).getOutputs().get(which), a.a, iface, which);
	}

}
