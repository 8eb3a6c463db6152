package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by ResultList and its Builder. It declares no members of its own.
 */
public interface ResultListOrBuilder extends o {
}
