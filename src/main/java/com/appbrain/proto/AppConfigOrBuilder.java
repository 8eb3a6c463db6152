package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by AppConfig and its Builder. It declares no members of its own.
 */
public interface AppConfigOrBuilder extends o {
}
