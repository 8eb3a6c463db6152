package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by ResultWrapper and its Builder. It declares no members of its own.
 */
public interface ResultWrapperOrBuilder extends o {
}
