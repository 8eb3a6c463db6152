// Stand-in for the obfuscated protobuf runtime's MessageLite (com.appbrain.b.n) and its Builder
// (n.a_2).
package com.appbrain.b;

import java.io.IOException;

public interface n {
  void a(f_2 output) throws IOException;

  int c();

  a_2 d();

  boolean e();

  interface a_2 {
    n d();
  }
}
