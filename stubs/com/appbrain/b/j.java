// Stand-in for the obfuscated protobuf runtime's InvalidProtocolBufferException (com.appbrain.b.j):
// protobuf-javalite's exception, carrying the message read before the input was refused.
package com.appbrain.b;

import com.google.protobuf.InvalidProtocolBufferException;

public class j extends InvalidProtocolBufferException {
  private n unfinishedMessage;

  public j(String description) {
    super(description);
  }

  public final j a(n message) {
    unfinishedMessage = message;
    return this;
  }
}
