package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by NamedValue and its Builder. It declares no members of its own.
 */
public interface NamedValueOrBuilder extends o {
}
