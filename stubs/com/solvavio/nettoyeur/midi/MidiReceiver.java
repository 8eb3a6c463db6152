// Replacement for the USB-MIDI driver's MIDI receiver (outside code, not served on Maven Central),
// written from its callers: the calls that a decoded USB-MIDI event packet ends in, and that an
// output (usb.a.UsbMidiConfiguration.UsbMidiOutput) encodes into packets. Channels are 0..15.
package com.solvavio.nettoyeur.midi;

public interface MidiReceiver {

	/** Note off. */
	void onNoteOff(int channel, int key, int velocity);

	/** Note on; a velocity of 0 is handed on as it came. */
	void onNoteOn(int channel, int key, int velocity);

	/** Control change. */
	void onControlChange(int channel, int controller, int value);

	/** Polyphonic key pressure. */
	void onPolyAftertouch(int channel, int key, int pressure);

	/** Program change. */
	void onProgramChange(int channel, int program);

	/** Channel pressure. */
	void onAftertouch(int channel, int pressure);

	/** Pitch bend, -8192..8191 around the centre. */
	void onPitchBend(int channel, int value);

	/** A single-byte message (system real-time). */
	void onRawByte(byte data);
}
