// Stand-in for the obfuscated protobuf runtime's ByteString (com.appbrain.b.d_2): a wrapper that
// hands on to protobuf-javalite's ByteString.
package com.appbrain.b;

import com.google.protobuf.ByteString;
import java.io.OutputStream;

public final class d_2 {
  public static final d_2 a = new d_2(ByteString.EMPTY);

  final ByteString bytes;

  d_2(ByteString bytes) {
    this.bytes = bytes;
  }

  public static d_2 a(String text) {
    return new d_2(ByteString.copyFromUtf8(text));
  }

  public static b_2 g() {
    return new b_2();
  }

  public int a() {
    return bytes.size();
  }

  public String e() {
    return bytes.toStringUtf8();
  }

  public boolean f() {
    return bytes.isValidUtf8();
  }

  public d_2 a(d_2 other) {
    return new d_2(bytes.concat(other.bytes));
  }

  /** ByteString.Output: collects written bytes into a d_2. */
  public static final class b_2 extends OutputStream {
    private final ByteString.Output out = ByteString.newOutput();

    @Override
    public void write(int b) {
      out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
      out.write(b, off, len);
    }

    public d_2 a() {
      return new d_2(out.toByteString());
    }
  }
}
