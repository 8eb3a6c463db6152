/*
 * Checks UsbDeviceSelector, which lists devices in a dialog and hands the clicked one to
 * onDeviceSelected. When the list is empty it shows a notice whose OK calls onNoSelection. An
 * anonymous subclass records the device, or "none", into chosen, so each test compares that list
 * with what it clicked.
 */
package com.solvavio.nettoyeur.usb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UsbDeviceSelectorTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<Object> chosen = new ArrayList<>();

    UsbDeviceSelector<UsbMidiDevice> selector(List<UsbMidiDevice> devices) {
        return new UsbDeviceSelector<UsbMidiDevice>(devices) {
            protected void onDeviceSelected(UsbMidiDevice device) {
                chosen.add(device);
            }

            protected void onNoSelection() {
                chosen.add("none");
            }
        };
    }

    @Test
    public void listsTheDevicesByTheirInfoAndHandsOnTheClickedOne() {
        // The two devices differ only in their bus path, so both are listed with the same label.
        for (String name : new String[] { "/dev/bus/usb/001/002", "/dev/bus/usb/001/003" }) {
            shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(
                    com.garberex.android.musicstudio9.UsbMidiTest.device(name, UsbConstants.USB_CLASS_AUDIO, 3, 1), false);
        }
        List<UsbMidiDevice> devices = UsbMidiDevice.getMidiDevices(context);
        // Device info is read for both before execute. The items then show the product name with
        // the vendor and product ids in hex.
        devices.get(0).readInfo();
        devices.get(1).readInfo();
        selector(devices).execute(context);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select a USB MIDI device", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(new String[] { "Keys 49 (1234:5678)", "Keys 49 (1234:5678)" }, shadowOf(dialog).getItems());
        // Because the labels are identical, the position alone decides which device is handed on.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(List.of(devices.get(1)), chosen);
    }

    @Test
    public void noDeviceShowsANoticeWhoseOkChoosesNone() {
        // An empty list gives the notice rather than a device list.
        selector(new ArrayList<UsbMidiDevice>()).execute(context);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No USB devices available", shadowOf(dialog).getTitle().toString());
        // The click handler is posted, so the looper is idled before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.<Object>of("none"), chosen);
    }
}
