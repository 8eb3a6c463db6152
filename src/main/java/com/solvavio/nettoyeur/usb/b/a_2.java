package com.solvavio.nettoyeur.usb.b;

import android.os.AsyncTask;

/**
 * Auxiliary class for processing USB devices in a background thread.
 * 
 * 
 */
public abstract class a_2 extends AsyncTask<com.solvavio.nettoyeur.usb.d_2, Void, Void> {

	/**
	 * Each device's b() runs on the background thread, in the order passed.
	 */
	@Override
	protected Void doInBackground(com.solvavio.nettoyeur.usb.d_2... params) {
		for (com.solvavio.nettoyeur.usb.d_2 device : params) {
			device.b();
		}
		return null;
	}

	/**
	 * Callback after the background work has finished.
	 */
	protected abstract void a();

	/**
	 * Runs on the UI thread after every device has been processed.
	 */
	@Override
	protected void onPostExecute(Void result) {
		a();
	}

}
