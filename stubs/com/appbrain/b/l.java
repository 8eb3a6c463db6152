// Stand-in for the obfuscated protobuf runtime's LazyStringList (com.appbrain.b.l): a list of
// strings that also holds and gives their bytes.
package com.appbrain.b;

import com.google.protobuf.LazyStringList;

public interface l extends LazyStringList {
  void a(d_2 element);

  d_2 a(int index);

  l b();
}
