/*
 * Holds a small request message with an int code (field 2), an int count (field 3) and a string
 * name (field 4), each optional with its own presence bit. The stream constructor reads them from
 * tags 16, 24 and 34 and hands any other tag to the unknown-field output. AppConfig reads its
 * repeated requests through PARSER. The Builder shown exposes only setCount and setName, with the
 * same bit layout as the message. A code value reaches a builder only through mergeFrom, which
 * copies it from another request.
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

public final class TrackingRequest extends h implements TrackingRequestOrBuilder {
  public static p PARSER = new TrackingRequestParser();

  private final d_2 unknownFields;

  /**
   * Used only for the default instance created in the static block.
   */
  private TrackingRequest() {
    unknownFields = d_2.a;
  }
  
  private TrackingRequest(h.a_2 builder) {
    super((byte) 0);
    unknownFields = builder.b();
  }

  TrackingRequest(h.a_2 builder, byte unused) {
    this(builder);
  }
  
  // Reads fields up to the end tag; unrecognised tags are kept in unknownFields.
  private TrackingRequest(e_2 input) throws j {
    // Defaults go in first, so an absent name reads as an empty String and absent numbers as 0.
    initFields();
    d_2.b_2 unknownFieldsBuilder =
        d_2.g();
    f_2 output =
        f_2.a(unknownFieldsBuilder);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        // Case values are the field number times 8 plus a wire type: 16 = 2*8+0 (code), 24 = 3*8+0
        // (count), 34 = 4*8+2 (name).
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
          case 16: {
            bitField |= 0x00000001;
            // code and count are read with the same call and both stored as int.
            code = input.d();
            break;
          }
          case 24: {
            bitField |= 0x00000002;
            count = input.d();
            break;
          }
          case 34: {
            d_2 bs = input.f();
            bitField |= 0x00000004;
            // Stored as read. A repeated name field overwrites the earlier one.
            name = bs;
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
        // Placed in the inner finally so the final field unknownFields is assigned even if
        // output.a() throws.
        unknownFields = unknownFieldsBuilder.a();
      }
    }
  }

  TrackingRequest(e_2 input, byte unused) throws j {
    this(input);
  }
  
  /**
   * Presence bits: 0x01 code, 0x02 count, 0x04 name.
   */
  private int bitField;
  private int code;
  
  /**
   * Deprecated, yet still read by Builder.mergeFrom and written by a(output) when its bit is set.
   */
  @Deprecated
  public final int getCode() {
    return code;
  }
  
  @Deprecated
  public final boolean hasCode() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  private int count;
  
  public final boolean hasCount() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  
  public final int getCount() {
    return count;
  }
  // Either a String or its UTF-8 bytes, converted on demand.
  private Object name;
  
  public final boolean hasName() {
    return ((bitField & 0x00000004) == 0x00000004);
  }
  
  /**
   * Converts a String form to bytes once and stores them. Only c() and a(output) read name,
   * through this method.
   */
  private d_2 getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      name = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }
  
  private void initFields() {
    code = 0;
    count = 0;
    name = "";
  }
  private byte memoizedIsInitialized = -1;
  // There are no required fields, so the message is always initialized.
  @Override
  public final boolean e() {
    // Cached as a byte: -1 unchecked, 1 true, 0 false. The first call stores 1.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public final void a(f_2 output)
                      throws IOException {
    // The size is computed and cached before writing.
    c();
    // Fields are written in field-number order, 2 then 3 then 4, each only when its bit is set.
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(2, code);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(3, count);
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.a(4, getNameBytes());
    }
    output.c(unknownFields);
  }
  
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    // -1 means not computed yet. Later calls reuse the stored value.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      // Both int fields are sized with f_2.c from their field number and value.
      size += f_2
        .c(2, code);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += f_2
        .c(3, count);
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += f_2
        .b(4, getNameBytes());
    }
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final n.a_2 d() {
    // Returns a new Builder holding a copy of this request's present fields.
    Builder builder = new Builder();
    builder.mergeFrom(this);
    return builder;
  }
  
  public static Builder newBuilder() { return new Builder(); }
  
  public static final class Builder extends
      h.a_2 implements TrackingRequestOrBuilder {
    
    private Builder() {}

    private int bitField;
    
    private int code ;
    
    private int count ;
    
    public final Builder setCount(int value) {
      // The bit is set together with the value, so a built request reports hasCount() even for 0.
      bitField |= 0x00000002;
      count = value;
      
      return this;
    }
    
    private Object name = "";
    
    public final Builder setName(String value) {
      // Rejecting null keeps name non-null in every built request.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000004;
      name = value;
      
      return this;
    }
    
    public final Builder mergeFrom(TrackingRequest other) {
      // The default instance is skipped by reference comparison.
      if (other == getDefaultInstance()) return this;
      if (other.hasCode()) {
        int value = other.getCode();
        // code has no setter in this builder, so it is set here along with bit 0x01.
        bitField |= 0x00000001;
        code = value;
      }
      if (other.hasCount()) {
        setCount(other.getCount());
      }
      if (other.hasName()) {
        bitField |= 0x00000004;
        // Copies the stored form, String or bytes, without converting it.
        name = other.name;
        
      }
      a(b().a(other.unknownFields));
      return this;
    }
    
    public final TrackingRequest build() {
      // Builds and then runs the initialization check, which always passes for this message.
      TrackingRequest result = buildPartial();
      if (!result.e()) {
        throw new s();
      }
      return result;
    }
    
    private TrackingRequest buildPartial() {
      TrackingRequest result = new TrackingRequest(this);
      // Builder and message share one bit layout, so each bit is copied to the same place.
      // Example: builder bits 0x06 give a request with count and name.
      int from_bitField = bitField;
      int to_bitField = 0;
      if (((from_bitField & 0x00000001) == 0x00000001)) {
        to_bitField |= 0x00000001;
      }
      result.code = code;
      if (((from_bitField & 0x00000002) == 0x00000002)) {
        to_bitField |= 0x00000002;
      }
      result.count = count;
      if (((from_bitField & 0x00000004) == 0x00000004)) {
        to_bitField |= 0x00000004;
      }
      result.name = name;
      result.bitField = to_bitField;
      return result;
    }
    
    @Override
    public final Object clone() {
      // Copies through buildPartial and a new Builder, so the copy and this builder change
      // independently.
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final n d() {
      return build();
    }
    
  }
  private static final TrackingRequest defaultInstance;
  public static TrackingRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    // Created once when the class loads. mergeFrom compares against it by reference.
    defaultInstance = new TrackingRequest();
    defaultInstance.initFields();
  }
  
}
