package com.solvavio.nettoyeur.usb.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbManager;
import com.solvavio.nettoyeur.midi.d_2;
import com.solvavio.nettoyeur.usb.DeviceNotConnectedException;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDeviceTest;
import java.io.DataInputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class c_2Test {

    final Context context = RuntimeEnvironment.getApplication();
    UsbMidiDevice midi;

    @Before
    public void openDevice() throws Exception {
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(
                UsbMidiDeviceTest.device("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_AUDIO, 3, 1), true);
        midi = UsbMidiDevice.getMidiDevices(context).get(0);
        midi.open(context);
    }

    /** The device's open connection, whose shadow plays the keyboard's side. */
    public static android.hardware.usb.UsbDeviceConnection connection(c_2 device) {
        return device.connection;
    }

    /** Writes each call it gets as one line. */
    static class Recorder implements d_2 {
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

        public void a(int channel, int key, int velocity) { calls.add("off " + channel + " " + key + " " + velocity); }
        public void b(int channel, int key, int velocity) { calls.add("on " + channel + " " + key + " " + velocity); }
        public void c(int channel, int controller, int value) { calls.add("cc " + channel + " " + controller + " " + value); }
        public void d(int channel, int key, int pressure) { calls.add("poly " + channel + " " + key + " " + pressure); }
        public void a(int channel, int program) { calls.add("program " + channel + " " + program); }
        public void b(int channel, int pressure) { calls.add("pressure " + channel + " " + pressure); }
        public void c(int channel, int value) { calls.add("bend " + channel + " " + value); }
        public void a(byte data) { calls.add("raw " + (data & 0xFF)); }
    }

    @Test
    public void inputDecodesPacketsToTheReceiverUntilClosed() throws Exception {
        c_2.a_2 input = midi.e().get(0).a().get(0);
        Recorder receiver = new Recorder();
        input.a(receiver);
        input.a();

        shadowOf(midi.connection).writeIncomingData(new byte[] {
                0x09, (byte) 0x90, 60, 100,
                0x19, (byte) 0x93, 60, 0, // cable 1, velocity 0
                0x08, (byte) 0x81, 62, 40,
                0x0B, (byte) 0xB0, 64, 127,
                0x0C, (byte) 0xC2, 5, 0,
                0x0E, (byte) 0xE0, 0, 0x60,
                0x0E, (byte) 0xE1, 0, 0,
                0x00, 0, 0, 0, // padding
                0x0F, (byte) 0xF8, 0, 0 });

        for (String call : new String[] { "on 0 60 100", "on 3 60 0", "off 1 62 40", "cc 0 64 127",
                "program 2 5", "bend 0 4096", "bend 1 -8192", "raw 248" }) {
            assertEquals(call, receiver.calls.poll(5, TimeUnit.SECONDS));
        }

        midi.close();
        try {
            input.a();
            fail("a closed device starts no input");
        } catch (DeviceNotConnectedException expected) {
        }
    }

    @Test
    public void outputEncodesPackets() throws Exception {
        d_2 output = midi.e().get(0).b().get(0).a();
        DataInputStream sent = new DataInputStream(shadowOf(midi.connection).getOutgoingDataStream());

        output.b(0, 60, 100);
        output.a(1, 60, 0);
        output.c(9, 7, 90);
        output.a(2, 5);
        output.c(0, 4096);
        output.c(0, -8192);
        output.a((byte) 0xFA);

        byte[] packets = new byte[28];
        sent.readFully(packets);
        assertArrayEquals(new byte[] {
                0x09, (byte) 0x90, 60, 100,
                0x08, (byte) 0x81, 60, 0,
                0x0B, (byte) 0xB9, 7, 90,
                0x0C, (byte) 0xC2, 5, 0,
                0x0E, (byte) 0xE0, 0, 0x60,
                0x0E, (byte) 0xE0, 0, 0,
                0x0F, (byte) 0xFA, 0, 0 }, packets);
    }
}
