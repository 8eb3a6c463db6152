/*
 * Checks that UsbMidiInputSelector and UsbMidiOutputSelector, given a device with a single MIDI
 * interface, report its only input and output during show() without any click. The test subclasses
 * append to chosen the selected object followed by an "input iface, pos" or "output iface, pos"
 * label, or "no input" or "no output" when nothing is selected. The device comes from
 * UsbMidiTest.device with permission granted.
 */
package com.solvavio.nettoyeur.usb.config.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbManager;
import com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<Object> chosen = new ArrayList<>();

    /**
     * Registers one device with permission and takes the first MIDI device found. Each test builds
     * a fresh Robolectric environment, so only this device is listed.
     */
    UsbMidiDevice device(int interfaces) {
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(com.garberex.android.musicstudio9.UsbMidiTest.device(
                "/dev/bus/usb/001/002", UsbConstants.USB_CLASS_AUDIO, 3, interfaces), true);
        return UsbMidiDevice.getMidiDevices(context).get(0);
    }

    class InputChooser extends UsbMidiInputSelector {
        InputChooser(UsbMidiConfiguration config) {
            super(config);
        }

        protected void onInputSelected(UsbMidiConfiguration.UsbMidiInput input, UsbMidiConfiguration config, int iface, int pos) {
            chosen.add(input);
            chosen.add("input " + iface + ", " + pos);
        }

        protected void onNoSelection(UsbMidiConfiguration config) {
            chosen.add("no input");
        }
    }

    class OutputChooser extends UsbMidiOutputSelector {
        OutputChooser(UsbMidiConfiguration config) {
            super(config);
        }

        protected void onOutputSelected(UsbMidiConfiguration.UsbMidiOutput output, UsbMidiConfiguration config, int iface, int pos) {
            chosen.add(output);
            chosen.add("output " + iface + ", " + pos);
        }

        protected void onNoSelection(UsbMidiConfiguration config) {
            chosen.add("no output");
        }
    }

    @Test
    public void theOnlyInputAndOutputAreChosenAtOnce() {
        UsbMidiDevice midi = device(1);
        new InputChooser(midi).show(context);
        new OutputChooser(midi).show(context);

        // Expected order: the input object, its label, the output object, its label. The inputs
        // come first because the input chooser is shown first.
        assertEquals(List.of(midi.getInterfaces().get(0).getInputs().get(0), "input 0, 0", midi.getInterfaces().get(0).getOutputs().get(0), "output 0, 0"), chosen);
    }
}
