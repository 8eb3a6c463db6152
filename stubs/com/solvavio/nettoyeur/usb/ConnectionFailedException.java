// Replacement for the USB-MIDI driver's exception of this name (outside code, not served on Maven
// Central): the device could not be opened.
package com.solvavio.nettoyeur.usb;

public class ConnectionFailedException extends Exception {
}
