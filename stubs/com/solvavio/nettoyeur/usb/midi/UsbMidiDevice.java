// Replacement for the USB-MIDI driver's device class (outside code, not served on Maven Central),
// written from its callers on android.hardware.usb: lists the attached devices that have a
// MIDI-streaming interface, asks the user's permission for one, hands the answer and the
// device's detach to a UsbBroadcastHandler, and opens and closes the device.
package com.solvavio.nettoyeur.usb.midi;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;

import com.solvavio.nettoyeur.usb.ConnectionFailedException;
import com.solvavio.nettoyeur.usb.UsbBroadcastHandler;
import com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration;

import java.util.ArrayList;
import java.util.List;

public class UsbMidiDevice extends UsbMidiConfiguration {

	/** Action of the broadcast that carries the answer to requestPermission. */
	public static final String ACTION_USB_PERMISSION = "com.solvavio.nettoyeur.usb.USB_PERMISSION";

	public UsbMidiDevice(UsbDevice device) {
		super(device);
	}

	static UsbManager manager(Context context) {
		return (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	/** The attached devices that have a MIDI-streaming interface. */
	public static List<UsbMidiDevice> getMidiDevices(Context context) {
		List<UsbMidiDevice> devices = new ArrayList<UsbMidiDevice>();
		for (UsbDevice device : manager(context).getDeviceList().values()) {
			UsbMidiDevice midi = new UsbMidiDevice(device);
			if (!midi.getInterfaces().isEmpty()) {
				devices.add(midi);
			}
		}
		return devices;
	}

	/**
	 * Hands the answers to requestPermission and the detach of devices to handler, until the
	 * returned receiver is unregistered.
	 */
	public static BroadcastReceiver installBroadcastHandler(Context context,
			final UsbBroadcastHandler handler) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
					handler.onDeviceDetached(device);
				} else if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
					handler.onPermissionGranted(device);
				} else {
					handler.onPermissionDenied(device);
				}
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		return receiver;
	}

	/** Asks the user's permission; the answer comes to the installed UsbBroadcastHandler. */
	public void requestPermission(Context context) {
		Intent answer = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
		manager(context).requestPermission(device,
				PendingIntent.getBroadcast(context, 0, answer, PendingIntent.FLAG_MUTABLE));
	}

	public boolean matches(UsbDevice other) {
		return device.equals(other);
	}

	public void open(Context context) throws ConnectionFailedException {
		connection = manager(context).openDevice(device);
		if (connection == null) {
			throw new ConnectionFailedException();
		}
	}

	/** Stops the inputs and closes the connection. */
	public void close() {
		for (UsbRequest request : requests) {
			request.close();
		}
		requests.clear();
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	public Object getCurrentDeviceInfo() {
		return getInfo();
	}
}
