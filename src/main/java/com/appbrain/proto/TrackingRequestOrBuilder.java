package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by TrackingRequest and its Builder. It declares no members of its own.
 */
public interface TrackingRequestOrBuilder extends o {
}
