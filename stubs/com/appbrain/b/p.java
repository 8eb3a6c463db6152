// Stand-in for the obfuscated protobuf runtime's Parser (com.appbrain.b.p).
package com.appbrain.b;

import java.io.InputStream;

public interface p {
  Object a(e_2 input, g extensionRegistry) throws j;

  Object a(byte[] data) throws j;

  Object a(InputStream input) throws j;
}
