package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by EventEnvelope and its Builder: the request and version both can give.
 */
public interface EventEnvelopeOrBuilder extends o {
  TrackingEvent getRequest();

  int getVersion();
}
