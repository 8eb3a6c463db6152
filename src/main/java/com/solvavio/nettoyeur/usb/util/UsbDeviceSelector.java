package com.solvavio.nettoyeur.usb.util;

import android.app.AlertDialog;
import android.content.Context;

import com.solvavio.nettoyeur.midi.R;

import java.util.List;

/**
 * Dialog for choosing a new USB device. If only a single suitable device is
 * available, this choice is made automatically. If there are no available
 * devices, that fact is displayed to the user in a dialog. If there are zero or
 * more than one available devices, a list of choices is presented to the user.
 * 
 * 
 */
public abstract class UsbDeviceSelector<T extends com.solvavio.nettoyeur.usb.UsbDeviceWithInfo> {

	/** Callback after a device has been chosen. */
	protected abstract void onDeviceSelected(T device);

	/** Callback after dismissing the device dialog. */
	protected abstract void onNoSelection();

	/** List of available devices. */
	final List<T> devices;

	/**
	 * Default constructor.
	 * 
	 * @param devices
	 *            list of devices
	 */
	public UsbDeviceSelector(List<T> devices) {
		this.devices = devices;
	}

	/**
	 * Displays the device dialog.
	 * 
	 * @param context
	 *            host context
	 */
	public void execute(Context context) {
		// One device is chosen without a dialog. An empty list shows a notice, and more than one
		// device shows a list.
		if (devices.size() == 1) {
			// Automatically select the only available device.
			onDeviceSelected(devices.get(0));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setCancelable(true);
			if (!devices.isEmpty()) {
				// Labels come from each device's getInfo() in list order, so
				// DeviceSelectorClickListener can index the list directly by the clicked row.
				CharSequence[] items = new String[devices.size()];
				for (int i = 0; i < devices.size(); i++) {
					items[i] = devices.get(i).getInfo().toString();
				}
				builder.setTitle(R.string.title_select_usb_midi_device).setItems(items,
						new DeviceSelectorClickListener(this));
			} else {
				builder.setTitle(R.string.title_no_usb_devices_available)
				.setPositiveButton(android.R.string.ok,
						new DeviceSelectorOkListener(this));
			}

			// Whichever dialog is shown, cancelling it reports a dismissal through onNoSelection().
			builder.setOnCancelListener(new DeviceSelectorCancelListener(this));
			builder.show();
		}
	}

}
