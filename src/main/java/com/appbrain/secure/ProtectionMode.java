package com.appbrain.secure;

import com.appbrain.b.i;

public enum ProtectionMode {
  INTEGRITY_ONLY(1),
  SHARED_KEY(2), ;

  private static i.a_2 internalValueMap = new ProtectionModeMap();

  private final int number;

  private ProtectionMode(int value) {
    this.number = value;
  }

  /**
   * Returns the mode for the given number, or null if there is none.
   */
  public static ProtectionMode forNumber(
      int value) {
    // Any number other than 1 or 2, including 0, gives null. The parser then keeps that number as
    // an unknown field.
    switch (value) {
      case 1 :
        return INTEGRITY_ONLY;
      case 2 :
        return SHARED_KEY;
      default :
        return null;
    }
  }

  public final int getNumber() {
    return number;
  }
}
