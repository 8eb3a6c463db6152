// Stand-in for the obfuscated protobuf runtime's CodedInputStream (com.appbrain.b.e_2): a wrapper
// that hands on to protobuf-javalite's CodedInputStream.
package com.appbrain.b;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;

public final class e_2 {
  final CodedInputStream in;

  e_2(CodedInputStream in) {
    this.in = in;
  }

  public int a() throws IOException {
    return in.readTag();
  }

  /** Skips the field with this tag, copying it to out; false for an end-group tag. */
  public boolean a(int tag, f_2 out) throws IOException {
    return in.skipField(tag, out.out);
  }

  /** Reads a length-delimited message with the parser; it must fill its length. */
  public Object a(p parser, g extensionRegistry) throws IOException {
    int oldLimit = in.pushLimit(in.readRawVarint32());
    Object message = parser.a(this, extensionRegistry);
    in.checkLastTagWas(0);
    if (in.getBytesUntilLimit() != 0) {
      throw new j("The input ended in the middle of a message.");
    }
    in.popLimit(oldLimit);
    return message;
  }

  public float b() throws IOException {
    return in.readFloat();
  }

  public int b(int byteLimit) throws IOException {
    return in.pushLimit(byteLimit);
  }

  public long c() throws IOException {
    return in.readInt64();
  }

  public void c(int oldLimit) {
    in.popLimit(oldLimit);
  }

  public int d() throws IOException {
    return in.readInt32();
  }

  public boolean e() throws IOException {
    return in.readBool();
  }

  public d_2 f() throws IOException {
    return new d_2(in.readBytes());
  }

  public int g() throws IOException {
    return in.readEnum();
  }

  public int h() throws IOException {
    return in.readRawVarint32();
  }

  public int i() {
    return in.getBytesUntilLimit();
  }
}
