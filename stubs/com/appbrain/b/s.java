// Stand-in for the obfuscated protobuf runtime's UninitializedMessageException (com.appbrain.b.s):
// protobuf-javalite's exception, thrown by build() for a message missing required fields.
package com.appbrain.b;

import com.google.protobuf.UninitializedMessageException;
import java.util.Collections;

public class s extends UninitializedMessageException {
  public s() {
    super(Collections.<String>emptyList());
  }
}
