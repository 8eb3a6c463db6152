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

/**
 * Message with three optional fields: data (field 1), kind (field 2) and timeMillis (field 3). A
 * presence bit per field tells "set to zero or empty" apart from "never set".
 */
public final class TrackingEvent extends h implements TrackingEventOrBuilder {
  public static p PARSER = new TrackingEventParser();

  private final d_2 unknownFields;

  private TrackingEvent() {
    unknownFields = d_2.a;
  }
  
  private TrackingEvent(h.a_2 builder) {
    super((byte) 0);
    unknownFields = builder.b();
  }

  TrackingEvent(h.a_2 builder, byte unused) {
    this(builder);
  }
  
  // Reads fields up to the end tag; unrecognised tags are kept in unknownFields.
  private TrackingEvent(e_2 input) throws j {
    initFields();
    d_2.b_2 unknownFieldsBuilder =
        d_2.g();
    f_2 output =
        f_2.a(unknownFieldsBuilder);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        switch (tag) {
          // Tag 0 marks the end of the input.
          case 0:
            done = true;
            break;
          // Any other tag goes to input.a, which keeps it in output; a false return also ends the
          // loop.
          default: {
            if (!input.a(tag, output)) {
              done = true;
            }
            break;
          }
          // Tag 10 = 1*8+2 is field 1, length-delimited. Tag 16 = 2*8+0 and tag 24 = 3*8+0 are
          // fields 2 and 3 as varints.
          case 10: {
            // data is kept in byte form, so getDataBytes later returns it without converting.
            d_2 bs = input.f();
            bitField |= 0x00000001;
            data = bs;
            break;
          }
          case 16: {
            bitField |= 0x00000002;
            kind = input.d();
            break;
          }
          case 24: {
            bitField |= 0x00000004;
            // timeMillis is read into a long, unlike kind, which is an int.
            timeMillis = input.c();
            break;
          }
        }
      }
    } catch (j e) {
      // The partly read message is attached to the error before it is rethrown.
      throw e.a(this);
    } catch (IOException e) {
      throw new j(
          e.getMessage()).a(this);
    } finally {
      // Runs on success and on failure, so the final unknownFields is always assigned. An
      // IOException while flushing output is dropped.
      try {
        output.a();
      } catch (IOException e) {
      } finally {
        unknownFields = unknownFieldsBuilder.a();
      }
    }
  }

  TrackingEvent(e_2 input, byte unused) throws j {
    this(input);
  }
  
  private int bitField;
  // Either a String or its UTF-8 bytes, converted on demand.
  private Object data;
  
  public final boolean hasData() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  /**
   * Replaces a String value with its bytes so later calls skip the conversion. After the first
   * call the field stays in byte form.
   */
  private d_2 getDataBytes() {
    Object ref = data;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      data = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }
  private int kind;
  
  public final boolean hasKind() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  
  public final int getKind() {
    return kind;
  }
  private long timeMillis;
  
  public final boolean hasTimeMillis() {
    return ((bitField & 0x00000004) == 0x00000004);
  }
  
  public final long getTimeMillis() {
    return timeMillis;
  }
  
  private void initFields() {
    data = "";
    kind = 0;
    timeMillis = 0L;
  }
  /**
   * -1 means not yet checked and 1 means initialized.
   */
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
    // The size is computed first so it is cached before any field is written.
    c();
    // Fields are written in field-number order, each only when its presence bit is set. Unknown
    // fields always go last.
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(1, getDataBytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(2, kind);
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.a(3, timeMillis);
    }
    output.c(unknownFields);
  }
  
  /**
   * -1 means not computed yet. The cached value stays valid because fields are only assigned by a
   * constructor or buildPartial.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += f_2
        .b(1, getDataBytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += f_2
        .c(2, kind);
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += f_2
        .b(3, timeMillis);
    }
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final n.a_2 d() {
    Builder builder = new Builder();
    builder.mergeFrom(this);
    return builder;
  }
  
  public static Builder newBuilder() { return new Builder(); }
  
  public static final class Builder extends
      h.a_2 implements TrackingEventOrBuilder {
    
    private Builder() {}

    private int bitField;
    
    private Object data = "";
    
    public final Builder setData(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000001;
      data = value;
      
      return this;
    }
    
    private int kind ;
    
    public final Builder setKind(int value) {
      bitField |= 0x00000002;
      kind = value;
      
      return this;
    }
    
    private long timeMillis ;
    
    public final Builder setTimeMillis(long value) {
      bitField |= 0x00000004;
      timeMillis = value;
      
      return this;
    }
    
    public final Builder mergeFrom(TrackingEvent other) {
      // The default instance has no presence bits set, so merging it would change nothing.
      if (other == getDefaultInstance()) return this;
      if (other.hasData()) {
        bitField |= 0x00000001;
        // Copies the stored form, String or bytes, without converting it.
        data = other.data;
        
      }
      if (other.hasKind()) {
        setKind(other.getKind());
      }
      if (other.hasTimeMillis()) {
        setTimeMillis(other.getTimeMillis());
      }
      a(b().a(other.unknownFields));
      return this;
    }
    
    public final TrackingEvent build() {
      TrackingEvent result = buildPartial();
      // e() always returns true here, so s is never thrown.
      if (!result.e()) {
        throw new s();
      }
      return result;
    }
    
    private TrackingEvent buildPartial() {
      TrackingEvent result = new TrackingEvent(this);
      // Values are copied regardless of the bits, but only set bits carry over to the result's
      // bitField.
      int from_bitField = bitField;
      int to_bitField = 0;
      if (((from_bitField & 0x00000001) == 0x00000001)) {
        to_bitField |= 0x00000001;
      }
      result.data = data;
      if (((from_bitField & 0x00000002) == 0x00000002)) {
        to_bitField |= 0x00000002;
      }
      result.kind = kind;
      if (((from_bitField & 0x00000004) == 0x00000004)) {
        to_bitField |= 0x00000004;
      }
      result.timeMillis = timeMillis;
      result.bitField = to_bitField;
      return result;
    }
    
    @Override
    public final Object clone() {
      // The new builder is filled from a message built from this one, so the two builders share no
      // mutable fields.
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final n d() {
      return build();
    }
    
  }
  private static final TrackingEvent defaultInstance;
  public static TrackingEvent getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    // Built without a builder, so its unknownFields is empty. mergeFrom compares against this
    // instance by identity.
    defaultInstance = new TrackingEvent();
    defaultInstance.initFields();
  }
  
}
