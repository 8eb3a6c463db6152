/*
 * USB MIDI output selector that opens the chosen output into activity.midiOutput and, one second
 * later, runs SetFlagRunnable through a Handler. A disconnected device or unavailable interface
 * only shows a message, and midiOutput keeps its old value because the assignment happens only
 * when open() returns.
 */
package com.garberex.android.musicstudio9;

import android.os.Handler;

import com.solvavio.nettoyeur.usb.DeviceNotConnectedException;
import com.solvavio.nettoyeur.usb.InterfaceNotAvailableException;
import com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration;
import com.solvavio.nettoyeur.usb.config.dialog.UsbMidiOutputSelector;

class OutputSelectCallback extends UsbMidiOutputSelector {
    final UsbDeviceListener host;

    OutputSelectCallback(UsbDeviceListener _host, UsbMidiConfiguration _config) {
        super(_config);
        host = _host;
    }

    @Override
    protected void onOutputSelected(UsbMidiConfiguration.UsbMidiOutput outputInfo, UsbMidiConfiguration usbConfig, int interfaceIndex, int outputIndex) {
        MainActivity.showMessage(host.activity, "Output selection: Interface " + interfaceIndex + ", Output " + outputIndex);
        try {
            host.activity.midiOutput = outputInfo.open();
            // The Handler is bound to the looper of the thread running this callback, and the
            // delayed task is posted only after open() succeeds.
            new Handler().postDelayed(new SetFlagRunnable(this), 1000);
        } catch (DeviceNotConnectedException e) {
            MainActivity.showMessage(host.activity,"MIDI device has been disconnected");
        } catch (InterfaceNotAvailableException e) {
            MainActivity.showMessage(host.activity,"MIDI interface is unavailable");
        }
    }

    @Override
    protected void onNoSelection(UsbMidiConfiguration usbConfig) {
        // An empty choice is just reported; nothing is opened or cleared.
        MainActivity.showMessage(host.activity,"No output selected");
    }
}
