/*
 * Drives MainActivity under Robolectric with a fake USB MIDI keyboard registered on the shadow
 * UsbManager. Each test picks the device through the keyboard menu and answers the host's
 * permission broadcast. It then picks the input and output from dialogs and either feeds 4-byte
 * USB MIDI packets into the connection's shadow or calls the activity's receiver directly,
 * checking the activity's fields afterwards. The helpers share main and keys, and chooseDevice
 * must run first because host, grant and play all read main. The static device() factory is also
 * used by the two selector tests.
 */
package com.garberex.android.musicstudio9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;
import com.solvavio.nettoyeur.usb.a.UsbMidiConfiguration;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import garberex.music.MusicTrack;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A USB MIDI keyboard on the running main screen: the choice of device, input and output, then what it plays. */
@RunWith(RobolectricTestRunner.class)
public class UsbMidiTest {

    /**
     * Set by chooseDevice and read by every later helper; stop() ends the screen after each test
     * when it was started.
     */
    MainActivity main;
    final UsbManager manager = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
    /** A keyboard of two MIDI-streaming interfaces, so that the input and the output are asked for. */
    final UsbDevice keys = device("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_AUDIO, 3, 2);

    /** A device of interfaces of the given class and subclass, each with a bulk IN and OUT endpoint. */
    public static UsbDevice device(String name, int interfaceClass, int subclass, int interfaces) {
        // One interface object fills every slot of the configuration, so with interfaces = 2 both
        // entries share id 0 and the same endpoints, yet the input dialog still offers two items.
        UsbInterface iface = new UsbInterface(0, 0, null, interfaceClass, subclass, 0);
        // By the USB standard 0x81 is IN endpoint 1, sized 4 bytes, which is one USB MIDI event
        // packet. 0x02 is OUT endpoint 2 of 64 bytes, and both are bulk.
        iface.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 4, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 50);
        Parcelable[] all = new Parcelable[interfaces];
        java.util.Arrays.fill(all, iface);
        config.setInterfaces(all);
        // Vendor 0x1234, product 0x5678 and product name Keys 49 reappear in hex as "Keys 49
        // (1234:5678)" in the device list and in the permission toast.
        return new UsbDevice.Builder(name, 0x1234, 0x5678, 0, 0, 0, "Maker", "Keys 49", "1.0",
                new UsbConfiguration[] { config }, "1", false, false, true, false, false)
                .build(new IUsbSerialReader.Default());
    }

    /** The device's open connection, whose shadow plays the keyboard's side. */
    static UsbDeviceConnection connection(UsbMidiDevice device) throws ReflectiveOperationException {
        // The connection is a private field declared on UsbMidiConfiguration, so it is read by
        // reflection; after unplugging it is expected to be null.
        java.lang.reflect.Field field = UsbMidiConfiguration.class.getDeclaredField("connection");
        field.setAccessible(true);
        return (UsbDeviceConnection) field.get(device);
    }

    @After
    public void stop() {
        if (main != null) MainScreen.stop(main);
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about 5 s, and idles the main looper each round so the
        // activity's posted work runs between checks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is read once more and returned, not asserted, so callers wrap the call in
        // assertTrue.
        return done.getAsBoolean();
    }

    /** The keyboard menu's USB row; the only device is chosen at once and its permission asked for. */
    void chooseDevice() throws Exception {
        // The device is registered without permission; grant() flips it later.
        shadowOf(manager).addOrUpdateUsbDevice(keys, false);
        main = PlayingTest.start();
        shadowOf(main).clickMenuItem(R.id.action_keyboard);
        shadowOf(MainActivityTest.latest()).clickOnItem(5);
        assertTrue(waitFor(() -> main.midiDevice != null));
        assertTrue(main.midiDevice.matches(keys));
    }

    /** The host's answer to the permission request, or the unplugging. */
    void host(Intent intent) {
        // Every broadcast carries keys as EXTRA_DEVICE. The looper is idled so the receiver has
        // run before the caller asserts.
        main.sendBroadcast(intent.putExtra(UsbManager.EXTRA_DEVICE, keys));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void grant() {
        // Permission is set on the manager before the granted broadcast, so the device already has
        // it when the receiver runs.
        shadowOf(manager).addOrUpdateUsbDevice(keys, true);
        host(new Intent(UsbMidiDevice.ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
    }

    void choose(String title, int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Packets of cable 0 from the keyboard, as its input reads them. */
    void play(int... bytes) throws ReflectiveOperationException {
        byte[] packets = new byte[bytes.length];
        // The cast narrows each value to a byte, so 0x90 becomes -112. All bytes arrive as one
        // read, four per packet, and the first byte of each packet is the cable and code index.
        for (int i = 0; i < bytes.length; i++) packets[i] = (byte) bytes[i];
        shadowOf(connection(main.midiDevice)).writeIncomingData(packets);
    }

    @Test
    public void theChosenDeviceInputAndOutputOpen() throws Exception {
        chooseDevice();
        grant();
        // Item 1 is the second interface, reported as Interface 1, Input 0; output item 0 is
        // Interface 0.
        choose("Select a USB MIDI input", 1);
        assertTrue(ShadowToast.showedToast("Input selection: Interface 1, Input 0"));
        choose("Select a USB MIDI output", 0);
        assertTrue(ShadowToast.showedToast("Output selection: Interface 0, Output 0"));
        // Advances the looper clock by a second so posted and delayed tasks run before both ready
        // flags are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.midiReady && main.outputReady);

        main.midiOutput.onNoteOn(0, 60, 100);
        byte[] sent = new byte[4];
        // readFully waits for one 4-byte packet. Byte 1 is the MIDI status, where 0x90 is note-on
        // on channel 0.
        new java.io.DataInputStream(shadowOf(connection(main.midiDevice)).getOutgoingDataStream()).readFully(sent);
        assertEquals(0x90, sent[1] & 0xFF);
    }

    @Test
    public void theKeyboardPlaysHoldsAndSendsItsMappedControls() throws Exception {
        File model = new File(MainActivityTest.appFolder(), "Keyboard/Mapped.txt");
        model.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(model)) {
            // Lines read as name, value, type, channel and number: control 7 on channel 0 maps to
            // SliderMASTER, and program 5 on channel 0 maps to StyleSTARTSTOP.
            out.write("SliderMASTER: 0, Control, 0, 7\nStyleSTARTSTOP: 69, Program, 0, 5\n");
        }
        chooseDevice();
        main.keyboardConfig.load(model.getPath());
        grant();
        choose("Select a USB MIDI input", 0);
        choose("Select a USB MIDI output", 0);

        // Code index 0x09 is note-on on cable 0, for key 60 at velocity 100.
        play(0x09, 0x90, 60, 100);
        assertTrue(waitFor(() -> main.music.noteOn[60] && main.keysDown[60]));
        assertTrue(main.logMessage, main.logMessage.startsWith("NoteOn: 0 Key:60"));
        play(0x09, 0x90, 60, 0); // velocity 0 releases
        assertTrue(waitFor(() -> !main.music.noteOn[60] && !main.keysDown[60]));

        MusicTrack track = null;
        // Takes the last active track of song 0 with state 1. If none matches, keyboard stays null
        // and the waits below throw.
        for (int i = 0; i < main.music.getTrackCount(0); i++)
            if (main.music.getTrackOfSong(0, i).state == 1 && main.music.getTrackOfSong(0, i).active) track = main.music.getTrackOfSong(0, i);
        MusicTrack keyboard = track;
        // Controller 64 at 0 must clear enabled and at 127 set it again.
        play(0x0B, 0xB0, 64, 0);
        assertTrue(waitFor(() -> keyboard.enabled == 0));
        play(0x0B, 0xB0, 64, 127); // the sustain pedal down
        assertTrue(waitFor(() -> keyboard.enabled == 1));

        // Controller 7 matches the SliderMASTER mapping; value 32 must leave the master volume at
        // 50.
        play(0x0B, 0xB0, 7, 32);
        assertTrue(waitFor(() -> main.music.volumeEnv.volume == 50));
        // Pitch bend with LSB 0 and MSB 0x60 gives a 14-bit value of 12288 against the centre
        // 8192, and must yield pitchCurrent 50.
        play(0x0E, 0xE0, 0, 0x60);
        assertTrue(waitFor(() -> main.pitchCurrent == 50));
        // Program change 5 matches the StyleSTARTSTOP mapping and is seen through the status text.
        play(0x0C, 0xC0, 5, 0);
        assertTrue(waitFor(() -> main.statusView.getText().toString().startsWith("First Style: Pop")));
    }

    @Test
    public void aKeyOutsideTheScreensKeyboardMovesItsOctave() throws Exception {
        chooseDevice();
        main.updateMidiDevice(); // the keyboard model's keys, 36 to 96
        // Note 30 lies below the lowest model key and moves the octave to 2 with lowest key 24.
        // Note 100 lies above 96 and moves it to 7 with 84, so in both cases lowestKey = octave ×
        // 12.
        main.midiReceiver.onNoteOn(0, 30, 100);
        assertEquals(2, main.octave);
        assertEquals(24, main.lowestKey);
        main.midiReceiver.onNoteOn(0, 100, 100);
        assertEquals(7, main.octave);
        assertEquals(84, main.lowestKey);
    }

    @Test
    public void aDeniedOrUnpluggedDeviceIsDropped() throws Exception {
        chooseDevice();
        host(new Intent(UsbMidiDevice.ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        assertTrue(ShadowToast.showedToast("Permission denied for device Keys 49 (1234:5678)"));
        assertNull(main.midiDevice);

        // Listing again picks the only device anew. The reference is kept because unplugging
        // clears main.midiDevice.
        main.listMidiDevices();
        assertTrue(waitFor(() -> main.midiDevice != null));
        UsbMidiDevice device = main.midiDevice;
        grant();
        choose("Select a USB MIDI input", 0);
        host(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        assertTrue(ShadowToast.showedToast("MIDI device disconnected"));
        assertNull(main.midiDevice);
        assertNull(connection(device));
    }
}
