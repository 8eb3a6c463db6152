/*
 * Holds an immutable key/value message: a key string (field 1), a value string (field 2) and an
 * enabled flag (field 4). The stream constructor fills these from tags 10, 18 and 32. Builder
 * copies fields from another NamedValue, and buildPartial hands them to a new message; d() on a
 * message returns such a Builder. Each string field keeps whichever form, String or bytes, it was
 * last read or stored in. c() and a(output) both go through getKeyBytes and getValueBytes, so
 * serializing leaves both strings in byte form.
 */
package com.appbrain.proto;

import com.appbrain.b.d_2;
import com.appbrain.b.e_2;
import com.appbrain.b.f_2;
import com.appbrain.b.h;
import com.appbrain.b.j;
import com.appbrain.b.n;
import com.appbrain.b.p;
import com.appbrain.b.s;
import java.io.IOException;

public final class NamedValue extends h implements NamedValueOrBuilder {
  public static p PARSER = new NamedValueParser();

  private final d_2 unknownFields;

  /**
   * Used only for the default instance that the static block creates.
   */
  private NamedValue() {
    unknownFields = d_2.a;
  }
  
  private NamedValue(h.a_2 builder) {
    super((byte) 0);
    unknownFields = builder.b();
  }

  NamedValue(h.a_2 builder, byte unused) {
    this(builder);
  }
  
  // Reads fields up to the end tag; unrecognised tags are kept in unknownFields.
  private NamedValue(e_2 input) throws j {
    // Defaults go in first, so an absent key or value reads as an empty String rather than null.
    initFields();
    d_2.b_2 unknownFieldsBuilder =
        d_2.g();
    f_2 output =
        f_2.a(unknownFieldsBuilder);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        // Case values are the field number times 8 plus a wire type: 10 = 1*8+2 for key, 18 =
        // 2*8+2 for value, 32 = 4*8+0 for enabled.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!input.a(tag, output)) {
              done = true;
            }
            break;
          }
          case 10: {
            d_2 bs = input.f();
            bitField |= 0x00000001;
            // A repeated key field overwrites the earlier one; nothing is merged.
            key = bs;
            break;
          }
          case 18: {
            d_2 bs = input.f();
            bitField |= 0x00000002;
            value = bs;
            break;
          }
          case 32: {
            bitField |= 0x00000004;
            enabled = input.e();
            break;
          }
        }
      }
    } catch (j e) {
      // Both failure paths end in a(this). An IOException is first turned into j carrying its
      // message.
      throw e.a(this);
    } catch (IOException e) {
      throw new j(
          e.getMessage()).a(this);
    } finally {
      try {
        output.a();
      } catch (IOException e) {
      } finally {
        // Placed in the inner finally so the final field unknownFields is assigned even when
        // output.a() throws.
        unknownFields = unknownFieldsBuilder.a();
      }
    }
  }

  NamedValue(e_2 input, byte unused) throws j {
    this(input);
  }
  
  /**
   * Presence bits: 0x01 key, 0x02 value, 0x04 enabled.
   */
  private int bitField;
  // Either a String or its UTF-8 bytes, converted on demand.
  private Object key;
  
  public final boolean hasKey() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  public final String getKey() {
    Object ref = key;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      d_2 bs = (d_2) ref;
      String s = bs.e();
      // The decoded String replaces the stored bytes only when bs.f() returns true. Otherwise the
      // bytes stay, and every call decodes them again.
      if (bs.f()) {
        key = s;
      }
      return s;
    }
  }
  
  private d_2 getKeyBytes() {
    Object ref = key;
    if (ref instanceof String) {
      // The String is turned into bytes once and stored, so the next c() and a(output) calls reuse
      // that object. A later getKey may switch the field back to a String.
      d_2 b = d_2.a((String) ref);
      key = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }
  // Either a String or its UTF-8 bytes, converted on demand.
  private Object value;
  
  public final boolean hasValue() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  
  public final String getValue() {
    Object ref = value;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      d_2 bs = (d_2) ref;
      String s = bs.e();
      // Same caching rule as getKey, applied to value.
      if (bs.f()) {
        value = s;
      }
      return s;
    }
  }
  
  private d_2 getValueBytes() {
    Object ref = value;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      value = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }
  private boolean enabled;
  
  public final boolean hasEnabled() {
    return ((bitField & 0x00000004) == 0x00000004);
  }
  
  public final boolean isEnabled() {
    return enabled;
  }
  
  private void initFields() {
    key = "";
    value = "";
    enabled = false;
  }
  private byte memoizedIsInitialized = -1;
  // There are no required fields, so the message is always initialized.
  @Override
  public final boolean e() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public final void a(f_2 output)
                      throws IOException {
    // The size is computed and cached before any field is written.
    c();
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(1, getKeyBytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(2, getValueBytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.a(4, enabled);
    }
    // Unknown fields are written after the three known fields.
    output.c(unknownFields);
  }
  
  /**
   * -1 means not computed yet. After the first call the stored size is returned unchanged.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += f_2
        .b(1, getKeyBytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += f_2
        .b(2, getValueBytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += f_2
        .b(4);
    }
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final n.a_2 d() {
    // Returns a new Builder that already holds a copy of this message's present fields.
    Builder builder = new Builder();
    builder.mergeFrom(this);
    return builder;
  }
  
  public static final class Builder extends
      h.a_2 implements NamedValueOrBuilder {
    
    private Builder() {}

    private int bitField;
    
    private Object key = "";
    
    private Object value = "";
    
    private boolean enabled ;
    
    public final Builder mergeFrom(NamedValue other) {
      if (other == getDefaultInstance()) return this;
      if (other.hasKey()) {
        bitField |= 0x00000001;
        // Copies the stored form, String or bytes, as it is, without converting it.
        key = other.key;
        
      }
      if (other.hasValue()) {
        bitField |= 0x00000002;
        value = other.value;
        
      }
      if (other.hasEnabled()) {
        boolean isEnabled = other.isEnabled();
        bitField |= 0x00000004;
        enabled = isEnabled;
      }
      a(b().a(other.unknownFields));
      return this;
    }
    
    private NamedValue buildPartial() {
      NamedValue result = new NamedValue(this);
      int from_bitField = bitField;
      // Builder and message bits share one layout (0x01 key, 0x02 value, 0x04 enabled), so each
      // bit is copied to the same place.
      int to_bitField = 0;
      if (((from_bitField & 0x00000001) == 0x00000001)) {
        to_bitField |= 0x00000001;
      }
      result.key = key;
      if (((from_bitField & 0x00000002) == 0x00000002)) {
        to_bitField |= 0x00000002;
      }
      result.value = value;
      if (((from_bitField & 0x00000004) == 0x00000004)) {
        to_bitField |= 0x00000004;
      }
      result.enabled = enabled;
      result.bitField = to_bitField;
      return result;
    }
    
    @Override
    public final Object clone() {
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final n d() {
      // Builds and then runs the initialization check, which always passes for this message.
      NamedValue result = buildPartial();
      if (!result.e()) {
        throw new s();
      }
      return result;
    }
    
  }
  private static final NamedValue defaultInstance;
  public static NamedValue getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    // Created once when the class loads. mergeFrom compares against it by reference.
    defaultInstance = new NamedValue();
    defaultInstance.initFields();
  }
  
}
