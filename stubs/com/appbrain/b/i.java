// Stand-in for the obfuscated protobuf runtime's Internal (com.appbrain.b.i); its EnumLiteMap
// (i.a_2) is implemented by the enums' value maps, which declare no members.
package com.appbrain.b;

public final class i {
  private i() {
  }

  public interface a_2 {
  }
}
