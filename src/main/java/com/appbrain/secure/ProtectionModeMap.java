/*
 * Implementation type of ProtectionMode's internal value map; it declares no members of its own.
 */
package com.appbrain.secure;

import com.appbrain.b.i;

final class ProtectionModeMap
    implements i.a_2 {
}
