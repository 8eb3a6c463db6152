// Replacement for the USB-MIDI driver's device configuration (outside code, not served on Maven
// Central), written from its callers and the USB MIDI class specification 1.0 on
// android.hardware.usb: the device's MIDI-streaming interfaces (audio class 1, subclass 3), each
// with its bulk IN endpoints as inputs and its bulk OUT endpoints as outputs. An input reads
// 4-byte USB-MIDI event packets on a thread of its own and hands each message to a receiver; an
// output encodes the receiver calls into packets and writes them out.
package com.solvavio.nettoyeur.usb.a;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import com.solvavio.nettoyeur.usb.DeviceNotConnectedException;
import com.solvavio.nettoyeur.usb.InterfaceNotAvailableException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class UsbMidiConfiguration extends com.solvavio.nettoyeur.usb.UsbDeviceWithInfo {

	/** Audio class subclass of a MIDI-streaming interface. */
	static final int SUBCLASS_MIDI_STREAMING = 3;

	/** Milliseconds an outgoing packet may wait. */
	static final int TIMEOUT = 1000;

	protected final UsbDevice device;

	/** The open connection, or null. */
	protected UsbDeviceConnection connection;

	/** Requests of the started inputs, closed with the device. */
	protected final List<UsbRequest> requests = new ArrayList<UsbRequest>();

	private final List<UsbMidiInterface> interfaces = new ArrayList<UsbMidiInterface>();

	protected UsbMidiConfiguration(UsbDevice device) {
		this.device = device;
		for (int i = 0; i < device.getInterfaceCount(); i++) {
			UsbInterface iface = device.getInterface(i);
			if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO
					&& iface.getInterfaceSubclass() == SUBCLASS_MIDI_STREAMING) {
				interfaces.add(new UsbMidiInterface(iface));
			}
		}
	}

	/** The MIDI-streaming interfaces. */
	public List<UsbMidiInterface> getInterfaces() {
		return interfaces;
	}

	@Override
	public void readInfo() {
		String name = device.getProductName();
		info = (name != null ? name : device.getDeviceName())
				+ String.format(" (%04x:%04x)", device.getVendorId(), device.getProductId());
	}

	UsbDeviceConnection claim(UsbInterface iface)
			throws DeviceNotConnectedException, InterfaceNotAvailableException {
		UsbDeviceConnection open = connection;
		if (open == null) {
			throw new DeviceNotConnectedException();
		}
		if (!open.claimInterface(iface, true)) {
			throw new InterfaceNotAvailableException();
		}
		return open;
	}

	/** A MIDI-streaming interface. */
	public class UsbMidiInterface {

		private final List<UsbMidiInput> inputs = new ArrayList<UsbMidiInput>();

		private final List<UsbMidiOutput> outputs = new ArrayList<UsbMidiOutput>();

		UsbMidiInterface(UsbInterface iface) {
			for (int i = 0; i < iface.getEndpointCount(); i++) {
				UsbEndpoint endpoint = iface.getEndpoint(i);
				if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
					continue;
				}
				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
					inputs.add(new UsbMidiInput(iface, endpoint));
				} else {
					outputs.add(new UsbMidiOutput(iface, endpoint));
				}
			}
		}

		public List<UsbMidiInput> getInputs() {
			return inputs;
		}

		public List<UsbMidiOutput> getOutputs() {
			return outputs;
		}
	}

	/** An input: a bulk IN endpoint whose packets of every cable go to one receiver. */
	public class UsbMidiInput implements Runnable {

		final UsbInterface iface;

		final UsbEndpoint endpoint;

		com.solvavio.nettoyeur.midi.MidiReceiver receiver;

		private UsbDeviceConnection open;

		private UsbRequest request;

		UsbMidiInput(UsbInterface iface, UsbEndpoint endpoint) {
			this.iface = iface;
			this.endpoint = endpoint;
		}

		public void setReceiver(com.solvavio.nettoyeur.midi.MidiReceiver receiver) {
			this.receiver = receiver;
		}

		/** Starts reading. */
		public void start() throws DeviceNotConnectedException, InterfaceNotAvailableException {
			open = claim(iface);
			request = new UsbRequest();
			if (!request.initialize(open, endpoint)) {
				throw new InterfaceNotAvailableException();
			}
			requests.add(request);
			new Thread(this, "USB-MIDI input").start();
		}

		@Override
		public void run() {
			ByteBuffer buffer = ByteBuffer.allocate(endpoint.getMaxPacketSize());
			// Ends when the device is closed: the request then fails to queue.
			while (request.queue(buffer) && open.requestWait() == request) {
				for (int i = 0; i + 4 <= buffer.position(); i += 4) {
					decode(buffer.array(), i);
				}
				buffer.clear();
			}
		}

		/** Hands one event packet (cable and code index, then up to three MIDI bytes) on. */
		void decode(byte[] packet, int at) {
			int status = packet[at + 1] & 0xFF, channel = status & 0x0F;
			int data1 = packet[at + 2] & 0x7F, data2 = packet[at + 3] & 0x7F;
			switch (packet[at] & 0x0F) {
			case 0x8:
				receiver.onNoteOff(channel, data1, data2);
				break;
			case 0x9:
				receiver.onNoteOn(channel, data1, data2);
				break;
			case 0xA:
				receiver.onPolyAftertouch(channel, data1, data2);
				break;
			case 0xB:
				receiver.onControlChange(channel, data1, data2);
				break;
			case 0xC:
				receiver.onProgramChange(channel, data1);
				break;
			case 0xD:
				receiver.onAftertouch(channel, data1);
				break;
			case 0xE:
				receiver.onPitchBend(channel, (data2 << 7 | data1) - 8192);
				break;
			case 0xF:
				receiver.onRawByte((byte) status);
				break;
			default:
				// 0x0..0x7: reserved, system common and system exclusive packets are not handed on
			}
		}
	}

	/** An output: a bulk OUT endpoint, written as cable 0. */
	public class UsbMidiOutput implements com.solvavio.nettoyeur.midi.MidiReceiver {

		final UsbInterface iface;

		final UsbEndpoint endpoint;

		private UsbDeviceConnection open;

		UsbMidiOutput(UsbInterface iface, UsbEndpoint endpoint) {
			this.iface = iface;
			this.endpoint = endpoint;
		}

		/** Opens the output; the receiver returned sends what it is given to the device. */
		public com.solvavio.nettoyeur.midi.MidiReceiver open()
				throws DeviceNotConnectedException, InterfaceNotAvailableException {
			open = claim(iface);
			return this;
		}

		/** Writes one packet: code index (cable 0), then up to three MIDI bytes. */
		private void send(int codeIndex, int status, int data1, int data2) {
			byte[] packet = { (byte) codeIndex, (byte) status, (byte) data1, (byte) data2 };
			open.bulkTransfer(endpoint, packet, packet.length, TIMEOUT);
		}

		@Override
		public void onNoteOff(int channel, int key, int velocity) {
			send(0x8, 0x80 | channel, key, velocity);
		}

		@Override
		public void onNoteOn(int channel, int key, int velocity) {
			send(0x9, 0x90 | channel, key, velocity);
		}

		@Override
		public void onControlChange(int channel, int controller, int value) {
			send(0xB, 0xB0 | channel, controller, value);
		}

		@Override
		public void onPolyAftertouch(int channel, int key, int pressure) {
			send(0xA, 0xA0 | channel, key, pressure);
		}

		@Override
		public void onProgramChange(int channel, int program) {
			send(0xC, 0xC0 | channel, program, 0);
		}

		@Override
		public void onAftertouch(int channel, int pressure) {
			send(0xD, 0xD0 | channel, pressure, 0);
		}

		@Override
		public void onPitchBend(int channel, int value) {
			value += 8192;
			send(0xE, 0xE0 | channel, value & 0x7F, value >> 7 & 0x7F);
		}

		@Override
		public void onRawByte(byte data) {
			send(0xF, data, 0, 0);
		}
	}
}
