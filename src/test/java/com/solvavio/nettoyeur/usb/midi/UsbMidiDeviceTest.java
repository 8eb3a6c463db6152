package com.solvavio.nettoyeur.usb.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import com.solvavio.nettoyeur.usb.UsbBroadcastHandler;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsbMidiDeviceTest {

    final Context context = RuntimeEnvironment.getApplication();
    final UsbManager manager = context.getSystemService(UsbManager.class);

    /** A device of interfaces of the given class and subclass, each with a bulk IN and OUT endpoint. */
    public static UsbDevice device(String name, int interfaceClass, int subclass, int interfaces) {
        UsbInterface iface = new UsbInterface(0, 0, null, interfaceClass, subclass, 0);
        iface.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 4, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 50);
        Parcelable[] all = new Parcelable[interfaces];
        java.util.Arrays.fill(all, iface);
        config.setInterfaces(all);
        return new UsbDevice.Builder(name, 0x1234, 0x5678, 0, 0, 0, "Maker", "Keys 49", "1.0",
                new UsbConfiguration[] { config }, "1", false, false, true, false, false)
                .build(new IUsbSerialReader.Default());
    }

    @Test
    public void listsOnlyAttachedDevicesWithMidiStreaming() {
        UsbDevice keys = device("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_AUDIO, 3, 1);
        UsbDevice disk = device("/dev/bus/usb/001/003", UsbConstants.USB_CLASS_MASS_STORAGE, 6, 1);
        shadowOf(manager).addOrUpdateUsbDevice(keys, false);
        shadowOf(manager).addOrUpdateUsbDevice(disk, false);

        List<UsbMidiDevice> found = UsbMidiDevice.getMidiDevices(context);

        assertEquals(1, found.size());
        UsbMidiDevice midi = found.get(0);
        assertTrue(midi.matches(keys));
        assertFalse(midi.matches(disk));
        assertEquals(1, midi.e().get(0).a().size());
        assertEquals(1, midi.e().get(0).b().size());
        midi.b();
        assertEquals("Keys 49 (1234:5678)", midi.getCurrentDeviceInfo().toString());
    }

    @Test
    public void permissionAnswersAndDetachReachTheHandler() {
        UsbDevice keys = device("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_AUDIO, 3, 1);
        shadowOf(manager).addOrUpdateUsbDevice(keys, false);
        final List<String> events = new ArrayList<>();
        UsbMidiDevice.installBroadcastHandler(context, new UsbBroadcastHandler() {
            public void onPermissionGranted(UsbDevice device) {
                events.add("granted " + device.getDeviceName());
            }

            public void onPermissionDenied(UsbDevice device) {
                events.add("denied " + device.getDeviceName());
            }

            public void onDeviceDetached(UsbDevice device) {
                events.add("detached " + device.getDeviceName());
            }
        });
        UsbMidiDevice.getMidiDevices(context).get(0).requestPermission(context);

        // the host's answers: the user's choice in its permission dialog, then the unplugging
        Intent answer = new Intent(UsbMidiDevice.ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_DEVICE, keys);
        context.sendBroadcast(new Intent(answer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        context.sendBroadcast(new Intent(answer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, keys));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("denied /dev/bus/usb/001/002", "granted /dev/bus/usb/001/002",
                "detached /dev/bus/usb/001/002"), events);
    }
}
