// Stand-in for the obfuscated protobuf runtime's LazyStringArrayList (com.appbrain.b.k): hands on
// to protobuf-javalite's LazyStringArrayList, which keeps each element's bytes as they were read.
package com.appbrain.b;

import com.google.protobuf.LazyStringArrayList;

public class k extends LazyStringArrayList implements l {
  public static final l a = new k().b();

  public k() {
  }

  public k(l from) {
    super(from);
  }

  @Override
  public void a(d_2 element) {
    add(element.bytes);
  }

  @Override
  public d_2 a(int index) {
    return new d_2(getByteString(index));
  }

  // Made read-only in place: the callers never change the list after taking the view.
  @Override
  public l b() {
    makeImmutable();
    return this;
  }
}
