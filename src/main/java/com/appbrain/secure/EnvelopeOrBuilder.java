/*
 * Marker interface implemented by ProtectedPayload and its Builder; it adds no members.
 */
package com.appbrain.secure;

import com.appbrain.b.o;

public interface EnvelopeOrBuilder extends o {
}
