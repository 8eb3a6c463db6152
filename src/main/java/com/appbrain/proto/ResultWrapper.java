/*
 * Wraps a single optional ResultList under field 1, together with any unknown fields. Byte arrays
 * reach the stream constructor through parseFrom and PARSER. If the stream carries field 1 more
 * than once, the later ResultList is merged into the earlier one through ResultList.newBuilder,
 * mergeFrom and buildPartial, so the list entries accumulate. Builder.mergeFrom applies the same
 * rule when combining two wrappers. Bit 0x01 of bitField is the only presence bit and decides what
 * both c() and a(output) include.
 */
package com.appbrain.proto;

import com.appbrain.b.d_2;
import com.appbrain.b.e_2;
import com.appbrain.b.f_2;
import com.appbrain.b.g;
import com.appbrain.b.h;
import com.appbrain.b.j;
import com.appbrain.b.n;
import com.appbrain.b.p;
import com.appbrain.b.s;
import java.io.IOException;

public final class ResultWrapper extends h implements ResultWrapperOrBuilder {
  public static p PARSER = new ResultWrapperParser();

  private final d_2 unknownFields;

  private ResultWrapper() {
    unknownFields = d_2.a;
  }
  
  private ResultWrapper(h.a_2 builder) {
    super((byte) 0);
    unknownFields = builder.b();
  }

  ResultWrapper(h.a_2 builder, byte unused) {
    this(builder);
  }
  
  // Reads fields up to the end tag; a repeated result field is merged into the earlier one.
  private ResultWrapper(e_2 input,
      g extensionRegistry) throws j {
    // Set before reading, so a stream without field 1 still yields a non-null result.
    result = ResultList.getDefaultInstance();
    d_2.b_2 unknownFieldsBuilder =
        d_2.g();
    f_2 output =
        f_2.a(unknownFieldsBuilder);
    try {
      boolean done = false;
      while (!done) {
        // Only tag 10 (field 1 times 8 plus wire type 2) is handled. Every other tag goes to the
        // default case.
        int tag = input.a();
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
            ResultList.Builder subBuilder = null;
            // Bit 0x01 is set only after a first result field has been read, so only a repeat gets
            // a builder seeded from the earlier value. Example: occurrences with 2 and then 3
            // items end as one ResultList with 5 items.
            if (((bitField & 0x00000001) == 0x00000001)) {
              subBuilder = ResultList.newBuilder(result);
            }
            result = (ResultList) input.a(ResultList.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(result);
              // ResultList.buildPartial skips the initialization check that ResultList's d() would
              // run.
              result = subBuilder.buildPartial();
            }
            bitField |= 0x00000001;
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

  ResultWrapper(e_2 input, g extensionRegistry, byte unused) throws j {
    this(input, extensionRegistry);
  }
  
  private int bitField;
  /**
   * Holds at least the ResultList default instance on every construction path, so getResult() does
   * not return null.
   */
  private ResultList result;
  public final boolean hasResult() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  public final ResultList getResult() {
    return result;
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
    // The size is computed and cached before writing.
    c();
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(1, result);
    }
    output.c(unknownFields);
  }
  
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    int size = memoizedSerializedSize;
    // -1 means not computed yet. Once stored, the size is reused on every call.
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += f_2
        .b(1, result);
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
  
  public static ResultWrapper parseFrom(byte[] data)
      throws j {
    // Hands the whole array to PARSER and casts its result to ResultWrapper.
    return (ResultWrapper) PARSER.a(data);
  }
  
  public static final class Builder extends
      h.a_2 implements ResultWrapperOrBuilder {
    
    private Builder() {}

    private int bitField;
    
    private ResultList result = ResultList.getDefaultInstance();
    
    public final Builder mergeFrom(ResultWrapper other) {
      if (other == getDefaultInstance()) return this;
      if (other.hasResult()) {
        ResultList value = other.getResult();
        // Merged only when this builder already holds a non-default result. Otherwise other's
        // ResultList is taken as it is.
        if (((bitField & 0x00000001) == 0x00000001) &&
            result != ResultList.getDefaultInstance()) {
          ResultList.Builder subBuilder = ResultList.newBuilder(result);
          subBuilder.mergeFrom(value);
          value = subBuilder.buildPartial();
        }
        result = value;
        bitField |= 0x00000001;
      }
      a(b().a(other.unknownFields));
      return this;
    }
    
    private ResultWrapper buildPartial() {
      ResultWrapper result = new ResultWrapper(this);
      int from_bitField = bitField;
      int to_bitField = 0;
      if (((from_bitField & 0x00000001) == 0x00000001)) {
        to_bitField |= 0x00000001;
      }
      // this.result is needed here because the local variable result shadows the field of the same
      // name.
      result.result = this.result;
      result.bitField = to_bitField;
      return result;
    }
    
    @Override
    public final Object clone() {
      // Copies by building a partial message and merging it into a new Builder.
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final n d() {
      // Builds and then runs the initialization check, which always passes for this message.
      ResultWrapper result = buildPartial();
      if (!result.e()) {
        throw new s();
      }
      return result;
    }
    
  }
  private static final ResultWrapper defaultInstance;
  public static ResultWrapper getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    defaultInstance = new ResultWrapper();
    // Only result needs a default, and it is set directly here.
    defaultInstance.result = ResultList.getDefaultInstance();
  }
  
}
