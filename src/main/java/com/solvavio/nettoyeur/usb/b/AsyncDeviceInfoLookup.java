package com.solvavio.nettoyeur.usb.b;

import android.os.AsyncTask;

/**
 * Auxiliary class for processing USB devices in a background thread.
 * 
 * 
 */
public abstract class AsyncDeviceInfoLookup extends AsyncTask<com.solvavio.nettoyeur.usb.UsbDeviceWithInfo, Void, Void> {

	/**
	 * Each device's readInfo() runs on the background thread, in the order passed.
	 */
	@Override
	protected Void doInBackground(com.solvavio.nettoyeur.usb.UsbDeviceWithInfo... params) {
		for (com.solvavio.nettoyeur.usb.UsbDeviceWithInfo device : params) {
			device.readInfo();
		}
		return null;
	}

	/**
	 * Callback after the background work has finished.
	 */
	protected abstract void onLookupComplete();

	/**
	 * Runs on the UI thread after every device has been processed.
	 */
	@Override
	protected void onPostExecute(Void result) {
		onLookupComplete();
	}

}
