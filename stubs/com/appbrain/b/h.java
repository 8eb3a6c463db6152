// Stand-in for the obfuscated protobuf runtime's GeneratedMessageLite (com.appbrain.b.h) and its
// Builder (h.a_2), which keeps the unknown fields a builder carries.
package com.appbrain.b;

public abstract class h implements n {
  protected h() {
  }

  protected h(byte unused) {
  }

  public abstract static class a_2 implements n.a_2 {
    private d_2 unknownFields = d_2.a;

    protected a_2() {
    }

    public final d_2 b() {
      return unknownFields;
    }

    public final void a(d_2 fields) {
      unknownFields = fields;
    }
  }
}
