package com.appbrain.proto;

import com.appbrain.b.b_2;
import com.appbrain.b.e_2;
import com.appbrain.b.g;
import com.appbrain.b.j;

final class AppSettingsParser extends b_2 {
  @Override
  public final Object a(e_2 input, g extensionRegistry)
                  throws j {
    // Each call reads one new message from the input.
    return new AppSettings(input, extensionRegistry, (byte) 0);
  }
}
