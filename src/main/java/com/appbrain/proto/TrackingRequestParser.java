/*
 * Parses one TrackingRequest from the input on each call, building a new object every time.
 */
package com.appbrain.proto;

import com.appbrain.b.b_2;
import com.appbrain.b.e_2;
import com.appbrain.b.g;
import com.appbrain.b.j;

final class TrackingRequestParser extends b_2 {
  @Override
  public final Object a(e_2 input, g extensionRegistry)
                  throws j {
    // The extension registry goes unused; only the input reaches the constructor.
    return new TrackingRequest(input, (byte) 0);
  }
}
