// Stand-in for the obfuscated protobuf runtime's AbstractParser (com.appbrain.b.b): parses whole
// inputs through protobuf-javalite's CodedInputStream; subclasses read one message.
package com.appbrain.b;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.InputStream;

public abstract class b implements p {
  @Override
  public Object a(byte[] data) throws j {
    return parse(CodedInputStream.newInstance(data));
  }

  @Override
  public Object a(InputStream input) throws j {
    return parse(CodedInputStream.newInstance(input));
  }

  // No extensions are read, so no registry is passed. An end-group tag that stopped the message
  // is refused like malformed input.
  private Object parse(CodedInputStream input) throws j {
    Object message = a(new e_2(input), null);
    try {
      input.checkLastTagWas(0);
    } catch (InvalidProtocolBufferException e) {
      throw new j(e.getMessage()).a((n) message);
    }
    return message;
  }
}
