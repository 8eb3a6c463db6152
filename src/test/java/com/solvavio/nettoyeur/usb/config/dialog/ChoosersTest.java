package com.solvavio.nettoyeur.usb.config.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import com.solvavio.nettoyeur.usb.a.c_2;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<Object> chosen = new ArrayList<>();

    UsbMidiDevice device(int interfaces) {
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(com.garberex.android.musicstudio9.UsbMidiTest.device(
                "/dev/bus/usb/001/002", UsbConstants.USB_CLASS_AUDIO, 3, interfaces), true);
        return UsbMidiDevice.getMidiDevices(context).get(0);
    }

    class InputChooser extends d_2 {
        InputChooser(c_2 config) {
            super(config);
        }

        protected void a(c_2.a_2 input, c_2 config, int iface, int pos) {
            chosen.add(input);
            chosen.add("input " + iface + ", " + pos);
        }

        protected void a(c_2 config) {
            chosen.add("no input");
        }
    }

    class OutputChooser extends h {
        OutputChooser(c_2 config) {
            super(config);
        }

        protected void a(c_2.c_3 output, c_2 config, int iface, int pos) {
            chosen.add(output);
            chosen.add("output " + iface + ", " + pos);
        }

        protected void a(c_2 config) {
            chosen.add("no output");
        }
    }

    @Test
    public void theOnlyInputAndOutputAreChosenAtOnce() {
        UsbMidiDevice midi = device(1);
        new InputChooser(midi).show(context);
        new OutputChooser(midi).a(context);

        assertEquals(List.of(midi.e().get(0).a().get(0), "input 0, 0", midi.e().get(0).b().get(0), "output 0, 0"), chosen);
    }

    @Test
    public void aClickedRowIsTheInputOfItsInterfaceAndCancelChoosesNoOutput() {
        UsbMidiDevice midi = device(2);
        new InputChooser(midi).show(context);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select a USB MIDI input", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(new String[] { "Interface 0, Input 0", "Interface 1, Input 0" }, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(1);
        assertSame(midi.e().get(1).a().get(0), chosen.get(0));
        assertEquals("input 1, 0", chosen.get(1));

        new OutputChooser(midi).a(context);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no output", chosen.get(2));
    }
}
