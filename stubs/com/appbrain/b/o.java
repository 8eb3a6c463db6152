// Stand-in for the obfuscated protobuf runtime's MessageLiteOrBuilder (com.appbrain.b.o), which
// the messages' OrBuilder interfaces extend.
package com.appbrain.b;

public interface o {
}
