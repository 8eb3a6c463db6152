// Stand-in for the obfuscated protobuf runtime's ExtensionRegistryLite (com.appbrain.b.g): the
// messages only pass it along, and no extensions are registered.
package com.appbrain.b;

public final class g {
}
