/*
 * USB MIDI input selector that, once the user picks an input, wires it to the activity's
 * midiReceiver, starts it and then opens the output selector passed in as fallback. The flow is
 * input first, then output: a successful start and an empty choice both lead to fallback.show,
 * while a disconnected device or unavailable interface shows a message and stops there.
 */
package com.garberex.android.musicstudio9;

import android.os.Handler;

import com.solvavio.nettoyeur.usb.DeviceNotConnectedException;
import com.solvavio.nettoyeur.usb.InterfaceNotAvailableException;
import com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration;
import com.solvavio.nettoyeur.usb.config.dialog.UsbMidiInputSelector;
import com.solvavio.nettoyeur.usb.config.dialog.UsbMidiOutputSelector;

class InputSelectionCallback extends UsbMidiInputSelector {
    final UsbDeviceListener host;
    final UsbMidiOutputSelector fallback;

    InputSelectionCallback(UsbDeviceListener _host, UsbMidiConfiguration _config, UsbMidiOutputSelector _fallback) {
        super(_config);
        host = _host;
        fallback=_fallback;
    }

    @Override
    protected void onInputSelected(UsbMidiConfiguration.UsbMidiInput inputInfo, UsbMidiConfiguration usbConfig, int interfaceIndex, int inputIndex) {
        MainActivity.showMessage(host.activity,"Input selection: Interface " + interfaceIndex + ", Input " + inputIndex);
        inputInfo.setReceiver(host.activity.midiReceiver);
        try {
            inputInfo.start();
            // midiReady is raised only one second after start, through EnableFlagRunnable on a
            // Handler tied to the calling thread's looper.
            new Handler().postDelayed(new EnableFlagRunnable(this),1000);
        } catch (DeviceNotConnectedException e) {
            MainActivity.showMessage(host.activity,"MIDI device has been disconnected");
            // Returning here skips fallback.show, so no output is offered after a failed start.
            return;
        } catch (InterfaceNotAvailableException e) {
            MainActivity.showMessage(host.activity,"MIDI interface is unavailable");
            return;
        }
        // fallback.show runs with the activity after a successful open, as it does when no input is
        // chosen.
        fallback.show(host.activity);
    }

    @Override
    protected void onNoSelection(UsbMidiConfiguration usbConfig) {
        MainActivity.showMessage(host.activity,"No input selected");
        fallback.show(host.activity);
    }
}
