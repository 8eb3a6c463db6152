package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by ProtoRecord and its Builder. It declares no members of its own.
 */
public interface MessageOrBuilder extends o {
}
