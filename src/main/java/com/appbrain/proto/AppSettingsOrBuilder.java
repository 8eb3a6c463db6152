package com.appbrain.proto;

import com.appbrain.b.o;

/**
 * Shared by AppSettings and its Builder. It declares no members of its own.
 */
public interface AppSettingsOrBuilder extends o {
}
