// Replacement for the USB-MIDI driver's exception of this name (outside code, not served on Maven
// Central): the device is not open (never opened, or closed).
package com.solvavio.nettoyeur.usb;

public class DeviceNotConnectedException extends Exception {
}
