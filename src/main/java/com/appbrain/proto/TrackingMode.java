package com.appbrain.proto;

/**
 * TrackingEvent's mode (field 4). The tree names only DEPRECATED_SELECT, the default; it takes the
 * first number, as ProtectionMode's first value does.
 */
public enum TrackingMode {
  DEPRECATED_SELECT(1), ;

  private final int number;

  private TrackingMode(int value) {
    this.number = value;
  }

  /**
   * Returns the mode for the given number, or null if there is none. The parser then keeps that
   * number as an unknown field.
   */
  public static TrackingMode forNumber(int value) {
    switch (value) {
      case 1 :
        return DEPRECATED_SELECT;
      default :
        return null;
    }
  }

  public final int getNumber() {
    return number;
  }
}
