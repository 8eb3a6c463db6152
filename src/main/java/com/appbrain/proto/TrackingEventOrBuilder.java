package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by TrackingEvent and its Builder. It declares no members of its own.
 */
public interface TrackingEventOrBuilder extends o {
}
