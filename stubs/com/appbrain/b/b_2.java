// Stand-in for the obfuscated protobuf runtime's AbstractParser under its second name
// (com.appbrain.b.b_2), which the named parser classes extend.
package com.appbrain.b;

public abstract class b_2 extends b {
}
