// Replacement for the USB-MIDI driver's exception of this name (outside code, not served on Maven
// Central): a MIDI-streaming interface or endpoint could not be claimed.
package com.solvavio.nettoyeur.usb;

public class InterfaceNotAvailableException extends Exception {
}
