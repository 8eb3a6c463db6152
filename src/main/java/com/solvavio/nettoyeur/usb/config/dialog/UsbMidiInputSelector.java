package com.solvavio.nettoyeur.usb.config.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.solvavio.nettoyeur.midi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for choosing a USB input of a USB device. If the device only has a
 * single input, the choice is made automatically. If there are no available
 * inputs, that fact is displayed in a dialog. If there are zero or more than
 * one available inputs, a list of choices is presented to the user.
 * 
 * 
 */
public abstract class UsbMidiInputSelector {

	/** Callback after an input has been chosen. */
	protected abstract void onInputSelected(com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration.UsbMidiInput input, com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration config, int iface, int pos);

	/** Callback after dismissing the dialog. */
	protected abstract void onNoSelection(com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration config);

	/** USB device whose interfaces are listed. */
	final com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration config;

	/**
	 * Default constructor.
	 * 
	 * @param config
	 *            USB device whose interfaces are listed
	 */
	public UsbMidiInputSelector(com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration config) {
		this.config = config;
	}

	/**
	 * Displays the input dialog.
	 * 
	 * @param context
	 *            host context
	 */
	public void show(Context context) {
		List<String> choices = new ArrayList<String>();
		// Labels are built interface by interface in this order, which InputSelectorClickListener
		// relies on to turn a clicked row back into an interface and a position.
		for (int iface = 0; iface < config.getInterfaces().size(); iface++) {
			for (int pos = 0; pos < config.getInterfaces().get(iface).getInputs().size(); pos++){
				choices.add("Interface " + iface + ", Input " + pos);
			}
		}

		// Exactly one input is chosen without a dialog. Zero inputs fall through to the "none
		// available" dialog, and more than one to a list.
		if (choices.size() == 1) {
			int iface = 0, pos = 0;
			// pos starts at 0, so this only skips leading interfaces that have no inputs. It ends
			// on the single input.
			while (pos >= config.getInterfaces().get(iface).getInputs().size()) {
				pos -= config.getInterfaces().get(iface).getInputs().size();
				iface++;
			}
			// Automatically select the only available input.
			onInputSelected(config.getInterfaces().get(iface).getInputs().get(pos), config, iface, pos);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setCancelable(true);
			if (!choices.isEmpty()) {
				builder.setTitle(R.string.title_select_usb_midi_input).setItems(
						choices.toArray(new String[choices.size()]),
						new InputSelectorClickListener(this));
			} else {
				builder.setTitle(R.string.title_no_usb_midi_input_available)
						.setPositiveButton(android.R.string.ok,
								new InputSelectorOkListener(this));
			}

			// Whichever dialog is shown, cancelling it ends in the dismissal callback with the
			// same config.
			builder.setOnCancelListener(new InputSelectorCancelListener(this));
			builder.show();
		}
	}
}
