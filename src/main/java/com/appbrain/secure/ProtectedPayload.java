/*
 * Holds an immutable message in which each optional field has a presence bit in bitField0, along
 * with a nested Builder that collects values and copies them into a new instance. The reading
 * constructor walks tags until it sees tag 0 or input.a(tag, ...) returns false, storing each
 * value and setting its bit. Tags it does not handle, and mode numbers that ProtectionMode does
 * not know, go to unknownFields. The writer a(f_2) and the size method c() visit the set fields in
 * the same order and both finish with unknownFields. Text fields are held as Object so they can be
 * either a String or a d_2, and are swapped between the two on demand.
 */
package com.appbrain.secure;

import com.appbrain.b.d_2;
import com.appbrain.b.e_2;
import com.appbrain.b.f_2;
import com.appbrain.b.h;
import com.appbrain.b.j;
import com.appbrain.b.n;
import com.appbrain.b.p;
import com.appbrain.b.s;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtectedPayload extends h
    implements EnvelopeOrBuilder {
  /**
   * Shared parser used by parseFrom; its hook ends in the reading constructor below.
   */
  public static p parser =
      new PayloadParser();
  /**
   * Presence bits: 0x1 version, 0x2 data, 0x4 salt, 0x8 nonce, 0x10 timestamp, 0x20 mode, 0x40
   * enabled, 0x80 label, 0x100 compressed, 0x200 verified, 0x400 to 0x4000 legacyFirst to
   * legacyFifth, 0x8000 level, 0x10000 legacySixth. Getters return the stored value whether or not
   * the bit is set.
   */
  private int bitField0;
  private int version;
  /**
   * Holds a String when set through the Builder or by initFields, and a d_2 after reading;
   * dataAsBytes swaps a String for its converted d_2 so that later writes reuse it.
   */
  private Object data;
  private d_2 salt;
  private d_2 nonce;
  private long timestamp;
  private ProtectionMode mode;
  private boolean enabled;
  private Object label;
  private boolean compressed;
  private boolean verified;
  /**
   * These legacy fields use the same String-or-d_2 holding; each one has a private ...AsBytes
   * converter, which only the writer and the size method call.
   */
  private Object legacyFirst;
  private Object legacySecond;
  private Object legacyThird;
  private Object legacyFourth;
  private Object legacyFifth;
  private int level;
  private Object legacySixth;
  /**
   * Repeated field 19 of Integer elements; it is an immutable list once the message is read or
   * built, and an empty list by default.
   */
  private List intValues;
  private List bytesValues;
  /**
   * Contents of tags the reader did not handle, plus rejected mode values; a(f_2) writes them back
   * after all known fields.
   */
  private final d_2 unknownFields;

  // Use ProtectedPayload.newBuilder() to construct.
  private ProtectedPayload(h.a_2 builder) {
    super((byte) 0);
    unknownFields = builder.b();
  }

  /**
   * Used only for the shared default instance; initFields is not called here, so the static block
   * below fills in its defaults.
   */
  private ProtectedPayload() {
    unknownFields = d_2.a;
  }

  /**
   * Reads the message from the given input.
   */
  ProtectedPayload(e_2 input) throws j {
    // Sets defaults first, so that fields absent from the input keep 0, "", d_2.a or
    // INTEGRITY_ONLY instead of null.
    initFields();
    // Local bits for lists created here as ArrayLists: 0x20000 marks intValues and 0x40000 marks
    // bytesValues; the finally block wraps only the lists that were created.
    int mutableBitField0 = 0;
    // Unrecognised data is gathered through this output and becomes unknownFields in the finally
    // block.
    d_2.b_2 unknownFieldsOutput = d_2.g();
    f_2 unknownFieldsCodedOutput = f_2.a(unknownFieldsOutput);
    try {
      boolean done = false;
      while (!done) {
        // Each tag is the field number times 8 plus the wire type, so 10 is field 1 with type 2
        // and 48 is field 6 with type 0; these field numbers match those used by a(f_2).
        int tag = input.a();
        switch (tag) {
          // Tag 0 ends the loop normally.
          case 0:
            done = true;
            break;
          // Fields 1 to 5 and field 7 are stored as the raw d_2 that was read, not as a String;
          // any later conversion happens on demand.
          case 10: {
            d_2 bs = input.f();
            bitField0 |= 0x00000400;
            legacyFirst = bs;
            break;
          }
          case 18: {
            d_2 bs = input.f();
            bitField0 |= 0x00000800;
            legacySecond = bs;
            break;
          }
          case 26: {
            d_2 bs = input.f();
            bitField0 |= 0x00001000;
            legacyThird = bs;
            break;
          }
          case 34: {
            d_2 bs = input.f();
            bitField0 |= 0x00002000;
            legacyFourth = bs;
            break;
          }
          case 42: {
            d_2 bs = input.f();
            bitField0 |= 0x00004000;
            legacyFifth = bs;
            break;
          }
          case 48:
            bitField0 |= 0x00008000;
            level = input.d();
            break;
          case 58: {
            d_2 bs = input.f();
            bitField0 |= 0x00010000;
            legacySixth = bs;
            break;
          }
          // Field 9 (9 × 8 + 2 = 74) goes into data as a d_2, although setData stores a String.
          case 74: {
            d_2 bs = input.f();
            bitField0 |= 0x00000002;
            data = bs;
            break;
          }
          case 82:
            bitField0 |= 0x00000004;
            salt = input.f();
            break;
          case 88:
            bitField0 |= 0x00000010;
            timestamp = input.c();
            break;
          // Field 12: if forNumber returns null, for example for 3, the tag and raw value are
          // written into the unknown fields, the 0x20 bit stays clear, and getMode keeps returning
          // INTEGRITY_ONLY.
          case 96: {
            int rawValue = input.g();
            ProtectionMode value = ProtectionMode.forNumber(rawValue);
            if (value == null) {
              // Unknown enum values are kept as unknown fields.
              unknownFieldsCodedOutput.e(tag);
              unknownFieldsCodedOutput.e(rawValue);
            } else {
              bitField0 |= 0x00000020;
              mode = value;
            }
            break;
          }
          case 104:
            bitField0 |= 0x00000040;
            enabled = input.e();
            break;
          case 114: {
            d_2 bs = input.f();
            bitField0 |= 0x00000080;
            label = bs;
            break;
          }
          case 120:
            bitField0 |= 0x00000100;
            compressed = input.e();
            break;
          // Field 16 (16 × 8 + 2 = 130); nonce uses bit 0x8 even though it is read after fields
          // with higher bits.
          case 130:
            bitField0 |= 0x00000008;
            nonce = input.f();
            break;
          case 136:
            bitField0 |= 0x00000200;
            verified = input.e();
            break;
          // Field 19, one value per tag; the first value replaces the shared empty list from
          // initFields with a new ArrayList, and later values append to it.
          case 152:
            if ((mutableBitField0 & 0x00020000) != 0x00020000) {
              intValues = new ArrayList<>();
              mutableBitField0 |= 0x00020000;
            }
            intValues.add(input.d());
            break;
          // Field 19 with wire type 2 (152 + 2); the list is created only if input.i() is
          // positive, so an empty run leaves the default empty list, and input.c(limit) runs after
          // the values are consumed.
          case 154: {
            // Packed encoding of the int values.
            int limit = input.b(input.h());
            if ((mutableBitField0 & 0x00020000) != 0x00020000
                && input.i() > 0) {
              intValues = new ArrayList<>();
              mutableBitField0 |= 0x00020000;
            }
            while (input.i() > 0) {
              intValues.add(Integer.valueOf(input.d()));
            }
            input.c(limit);
            break;
          }
          // Field 20 (20 × 8 + 2 = 162); each occurrence appends one d_2 to bytesValues.
          case 162:
            if ((mutableBitField0 & 0x00040000) != 0x00040000) {
              bytesValues = new ArrayList<>();
              mutableBitField0 |= 0x00040000;
            }
            bytesValues.add(input.f());
            break;
          // Field 21 has the highest number (21 × 8 = 168), yet it uses bit 0x1.
          case 168:
            bitField0 |= 0x00000001;
            version = input.d();
            break;
          // Any other tag is passed to input.a together with the unknown-field output; a false
          // result ends the loop in the same way as tag 0.
          default:
            if (!input.a(tag, unknownFieldsCodedOutput)) {
              done = true;
            }
            break;
        }
      }
    } catch (j e) {
      throw e.a(this);
    } catch (IOException e) {
      // An IOException is rewrapped as j with the same message, so the constructor throws only j.
      throw new j(e.getMessage()).a(this);
    } finally {
      // Runs on success and on failure alike, so a partly read message still ends up with
      // unmodifiable lists and with its unknown fields assigned.
      if ((mutableBitField0 & 0x00020000) == 0x00020000) {
        intValues = Collections.unmodifiableList(intValues);
      }
      if ((mutableBitField0 & 0x00040000) == 0x00040000) {
        bytesValues = Collections.unmodifiableList(bytesValues);
      }
      // If unknownFieldsCodedOutput.a() throws, the exception is dropped, and the inner finally
      // still assigns unknownFields from unknownFieldsOutput.
      try {
        unknownFieldsCodedOutput.a();
      } catch (IOException e) {
        // ignored
      } finally {
        unknownFields = unknownFieldsOutput.a();
      }
    }
  }

  /**
   * Returned by getDefaultInstance; Builder.mergeFrom treats this exact instance as a no-op.
   */
  private static final ProtectedPayload defaultInstance = new ProtectedPayload();

  static {
    defaultInstance.initFields();
  }

  /**
   * Resets values only and leaves bitField0 alone, so every has...() result is unchanged.
   */
  private void initFields() {
    version = 0;
    data = "";
    // Salt and nonce share the same d_2.a default.
    nonce = salt = d_2.a;
    timestamp = 0L;
    mode = ProtectionMode.INTEGRITY_ONLY;
    enabled = false;
    label = "";
    compressed = false;
    verified = false;
    legacyFirst = "";
    legacySecond = "";
    legacyThird = "";
    legacyFourth = "";
    legacyFifth = "";
    level = 0;
    legacySixth = "";
    intValues = Collections.emptyList();
    bytesValues = Collections.emptyList();
  }

  public static Builder newBuilder() {
    return Builder.create();
  }

  public static ProtectedPayload getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * The builder starts from its own defaults and merges in this message; since mergeFrom copies
   * only fields whose bits are set, unset fields stay at the builder defaults.
   */
  public final Builder toBuilder() {
    Builder builder = Builder.create();
    builder.mergeFrom(this);
    return builder;
  }

  @Override
  public final n.a_2 d() {
    return toBuilder();
  }

  /**
   * Returns whether this instance has mode.
   */
  public final boolean hasMode() {
    return (bitField0 & 0x00000020) == 0x00000020;
  }

  /**
   * Returns the mode.
   */
  public final ProtectionMode getMode() {
    return mode;
  }

  /**
   * Returns whether this instance has enabled.
   */
  public final boolean hasEnabled() {
    return (bitField0 & 0x00000040) == 0x00000040;
  }

  /**
   * Returns the enabled.
   */
  public final boolean isEnabled() {
    return enabled;
  }

  /**
   * Returns whether this instance has label.
   */
  public final boolean hasLabel() {
    return (bitField0 & 0x00000080) == 0x00000080;
  }

  /**
   * Returns the label.
   */
  public final String getLabel() {
    // If label holds a d_2, it is decoded with e(); the String is cached back into label only when
    // bs.f() is true, and otherwise every call decodes again.
    Object ref = label;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      d_2 bs = (d_2) ref;
      String s = bs.e();
      if (bs.f()) {
        label = s;
      }
      return s;
    }
  }

  /**
   * Returns the label as bytes.
   */
  private d_2 labelAsBytes() {
    // The reverse of getLabel: a String is converted once with d_2.a and the result replaces it in
    // label, so repeated writes and size checks reuse it.
    Object ref = label;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      label = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  /**
   * Returns whether this instance has compressed.
   */
  public final boolean hasCompressed() {
    return (bitField0 & 0x00000100) == 0x00000100;
  }

  /**
   * Returns the compressed.
   */
  public final boolean isCompressed() {
    return compressed;
  }

  /**
   * Returns whether this instance has verified.
   */
  public final boolean hasVerified() {
    return (bitField0 & 0x00000200) == 0x00000200;
  }

  /**
   * Returns the verified.
   */
  public final boolean isVerified() {
    return verified;
  }

  /**
   * Returns whether this instance has legacy_first.
   *
   * @deprecated ProtectedPayload.legacy_first is deprecated.
   */
  @Deprecated
  public final boolean hasLegacyFirst() {
    return (bitField0 & 0x00000400) == 0x00000400;
  }

  /**
   * Unboxes the element; an index outside 0 to getIntValueCount() - 1 makes List.get throw
   * IndexOutOfBoundsException.
   */
  public final int getIntValue(int index) {
    return (Integer) intValues.get(index);
  }

  /**
   * Parses a ProtectedPayload from the given bytes.
   */
  public static ProtectedPayload parseFrom(byte[] data)
      throws j {
    // Goes through the shared parser, whose hook creates the message with the reading constructor;
    // the cast relies on that.
    return (ProtectedPayload) parser.a(data);
  }

  /**
   * Returns the data as bytes.
   */
  private d_2 dataAsBytes() {
    // Same conversion and caching as labelAsBytes, applied to data.
    Object ref = data;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      data = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  @Override
  public final void a(f_2 output)
                      throws IOException {
    // Calls c() first so the size is computed and memoized before any field is written; after
    // that, each field is written only if its presence bit is set.
    c();
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      output.a(1, legacyFirstAsBytes());
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      output.a(2, legacySecondAsBytes());
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      output.a(3, legacyThirdAsBytes());
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      output.a(4, legacyFourthAsBytes());
    }
    if (((bitField0 & 0x00004000) == 0x00004000)) {
      output.a(5, legacyFifthAsBytes());
    }
    if (((bitField0 & 0x00008000) == 0x00008000)) {
      output.a(6, level);
    }
    if (((bitField0 & 0x00010000) == 0x00010000)) {
      output.a(7, legacySixthAsBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.a(9, dataAsBytes());
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.a(10, salt);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.a(11, timestamp);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      // Mode is written by its number through output.b, and c() counts it with f_2.d.
      output.b(12, mode.getNumber());
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      output.a(13, enabled);
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      output.a(14, labelAsBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      output.a(15, compressed);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.a(16, nonce);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      output.a(17, verified);
    }
    // Each int is written as its own field 19 entry, even if it was read in the packed form of tag
    // 154.
    for (int i = 0; i < intValues.size(); i++) {
      output.a(19, ((Integer) intValues.get(i)).intValue());
    }
    for (int i = 0; i < bytesValues.size(); i++) {
      output.a(20, (d_2) bytesValues.get(i));
    }
    // Version is written after the repeated fields, in field-number order (21), not in bit order.
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.a(21, version);
    }
    // Unknown fields go last, in the form the reader collected them.
    output.c(unknownFields);
  }

  /**
   * Returns whether this instance has nonce.
   */
  public final boolean hasNonce() {
    return (bitField0 & 0x00000008) == 0x00000008;
  }

  /**
   * Returns the nonce.
   */
  public final d_2 getNonce() {
    return nonce;
  }

  public final d_2 getBytesValue(int index) {
    return (d_2) bytesValues.get(index);
  }

  /**
   * Returns the salt.
   */
  public final d_2 getSalt() {
    return salt;
  }

  /**
   * Values: -1 not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet computed; c() stores the total here on its first call.
   */
  private int memoizedSerializedSize = -1;

  @Override
  public final int c() {
    // The stored size is returned on later calls; the label and data conversions change only how a
    // value is held, not its contents.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      size += f_2.b(1, legacyFirstAsBytes());
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      size += f_2.b(2, legacySecondAsBytes());
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      size += f_2.b(3, legacyThirdAsBytes());
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      size += f_2.b(4, legacyFourthAsBytes());
    }
    if (((bitField0 & 0x00004000) == 0x00004000)) {
      size += f_2.b(5, legacyFifthAsBytes());
    }
    if (((bitField0 & 0x00008000) == 0x00008000)) {
      size += f_2.c(6, level);
    }
    if (((bitField0 & 0x00010000) == 0x00010000)) {
      size += f_2.b(7, legacySixthAsBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += f_2.b(9, dataAsBytes());
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += f_2.b(10, salt);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += f_2.b(11, timestamp);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      size += f_2.d(12, mode.getNumber());
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      // Boolean sizes come from f_2.b with the field number alone, because the value is not
      // passed.
      size += f_2.b(13);
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      size += f_2.b(14, labelAsBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      size += f_2.b(15);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += f_2.b(16, nonce);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      size += f_2.b(17);
    }
    {
      // Each int counts its own encoded size plus 2 for its tag: 19 × 8 = 152 is above 127, so the
      // tag takes two varint bytes.
      int dataSize = 0;
      for (int i = 0; i < intValues.size(); i++) {
        dataSize += f_2
          .c(((Integer) intValues.get(i)).intValue());
      }
      size += dataSize;
      size += 2 * intValues.size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < bytesValues.size(); i++) {
        dataSize += f_2
          .b((d_2) bytesValues.get(i));
      }
      size += dataSize;
      // Likewise 2 per element for the field 20 tag (20 × 8 + 2 = 162 needs two varint bytes).
      size += 2 * bytesValues.size();
    }
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += f_2.c(21, version);
    }
    // Adds unknownFields.a(), matching the output.c(unknownFields) call at the end of the writer.
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Returns whether this instance is initialized.
   */
  @Override
  public final boolean e() {
    // The method checks no fields, so the first call stores 1 and returns true; Builder.build
    // depends on this result.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Returns the version.
   */
  public final int getVersion() {
    return version;
  }

  /**
   * Returns whether this instance has legacy_second.
   *
   * @deprecated ProtectedPayload.legacy_second is deprecated.
   */
  @Deprecated
  public final boolean hasLegacySecond() {
    return (bitField0 & 0x00000800) == 0x00000800;
  }

  /**
   * Returns whether this instance has legacy_third.
   *
   * @deprecated ProtectedPayload.legacy_third is deprecated.
   */
  @Deprecated
  public final boolean hasLegacyThird() {
    return (bitField0 & 0x00001000) == 0x00001000;
  }

  /**
   * Returns whether this instance has legacy_fourth.
   *
   * @deprecated ProtectedPayload.legacy_fourth is deprecated.
   */
  @Deprecated
  public final boolean hasLegacyFourth() {
    return (bitField0 & 0x00002000) == 0x00002000;
  }

  /**
   * Returns whether this instance has legacy_fifth.
   *
   * @deprecated ProtectedPayload.legacy_fifth is deprecated.
   */
  @Deprecated
  public final boolean hasLegacyFifth() {
    return (bitField0 & 0x00004000) == 0x00004000;
  }

  /**
   * Returns whether this instance has level.
   */
  public final boolean hasLevel() {
    return (bitField0 & 0x00008000) == 0x00008000;
  }

  /**
   * Returns the level.
   */
  public final int getLevel() {
    return level;
  }

  /**
   * Returns the legacy_fifth as bytes.
   */
  @Deprecated
  private d_2 legacyFifthAsBytes() {
    Object ref = legacyFifth;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      legacyFifth = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  /**
   * Returns whether this instance has legacy_sixth.
   *
   * @deprecated ProtectedPayload.legacy_sixth is deprecated.
   */
  @Deprecated
  public final boolean hasLegacySixth() {
    return (bitField0 & 0x00010000) == 0x00010000;
  }

  public final int getIntValueCount() {
    return intValues.size();
  }

  public final int getBytesValueCount() {
    return bytesValues.size();
  }

  /**
   * Returns the legacy_sixth as bytes.
   */
  @Deprecated
  private d_2 legacySixthAsBytes() {
    Object ref = legacySixth;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      legacySixth = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  /**
   * Returns the timestamp.
   */
  public final long getTimestamp() {
    return timestamp;
  }

  /**
   * Returns whether this instance has version.
   */
  public final boolean hasVersion() {
    return (bitField0 & 0x00000001) == 0x00000001;
  }

  /**
   * Returns the legacy_fourth as bytes.
   */
  @Deprecated
  private d_2 legacyFourthAsBytes() {
    Object ref = legacyFourth;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      legacyFourth = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  /**
   * Returns the legacy_first as bytes.
   */
  @Deprecated
  private d_2 legacyFirstAsBytes() {
    // Like the other ...AsBytes helpers, this caches the converted d_2 in place of the String, so
    // the writer and c() convert each String only once.
    Object ref = legacyFirst;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      legacyFirst = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  /**
   * Returns whether this instance has data.
   */
  public final boolean hasData() {
    return (bitField0 & 0x00000002) == 0x00000002;
  }

  /**
   * Returns whether this instance has salt.
   */
  public final boolean hasSalt() {
    return (bitField0 & 0x00000004) == 0x00000004;
  }

  /**
   * Returns whether this instance has timestamp.
   */
  public final boolean hasTimestamp() {
    return (bitField0 & 0x00000010) == 0x00000010;
  }

  /**
   * Returns the legacy_second as bytes.
   */
  @Deprecated
  private d_2 legacySecondAsBytes() {
    Object ref = legacySecond;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      legacySecond = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  /**
   * Returns the legacy_third as bytes.
   */
  @Deprecated
  private d_2 legacyThirdAsBytes() {
    Object ref = legacyThird;
    if (ref instanceof String) {
      d_2 b = d_2.a((String) ref);
      legacyThird = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  /**
   * Setters store a value together with its presence bit, mergeFrom overlays another message's set
   * fields, and buildPartial copies everything into a new message. Here bits 0x20000 and 0x40000
   * mean that intValues or bytesValues is an ArrayList this builder owns and may change in place.
   */
  public static final class Builder
      extends h.a_2
      implements EnvelopeOrBuilder {
    // Construct using com.appbrain.secure.ProtectedPayload.newBuilder()
    private Builder() {
    }

    /**
     * These defaults match initFields, so a builder with nothing set produces values equal to the
     * default instance's.
     */
    private int version;
    private Object data = "";

    private d_2 salt = d_2.a;
    private d_2 nonce = d_2.a;
    private int bitField0;
    private long timestamp;
    private ProtectionMode mode = ProtectionMode.INTEGRITY_ONLY;
    private boolean enabled;

    private Object label = "";

    private boolean compressed;
    private boolean verified;

    private Object legacyFirst = "";
    private Object legacySecond = "";
    private Object legacyThird = "";

    private Object legacyFourth = "";

    private Object legacyFifth = "";

    private int level;
    private Object legacySixth = "";
    private List intValues = Collections.emptyList();
    private List bytesValues = Collections.emptyList();

    /**
     * Copy on write: the current list may be the empty default or shared with a built message, so
     * it is copied before any change, and the bit records that the copy is owned.
     */
    private void ensureIntValuesIsMutable() {
      if (!((bitField0 & 0x00020000) == 0x00020000)) {
        intValues = new ArrayList(intValues);
        bitField0 |= 0x00020000;
      }
    }

    private void ensureBytesValuesIsMutable() {
      if (!((bitField0 & 0x00040000) == 0x00040000)) {
        bytesValues = new ArrayList(bytesValues);
        bitField0 |= 0x00040000;
      }
    }

    /**
     * buildPartial also freezes this builder's lists, so the next list change on this builder
     * copies them first; the clone keeps defaults for unset fields because mergeFrom skips them.
     */
    @Override
    public final Object clone() {
      return create().mergeFrom(buildPartial());
    }

    private static Builder create() {
      return new Builder();
    }

    /**
     * Builds the message and checks that it is initialized.
     */
    public final ProtectedPayload build() {
      // With e() as written, the s branch is not reached, and build returns the buildPartial
      // result.
      ProtectedPayload result = buildPartial();
      if (!result.e()) {
        throw new s();
      }
      return result;
    }

    @Override
    public final n d() {
      return build();
    }

    /**
     * Builds the target message without checking for initialization.
     */
    private ProtectedPayload buildPartial() {
      // Every value is copied whether or not its bit is set; bits 0x1 to 0x10000 pass unchanged
      // from from to to.
      ProtectedPayload result = new ProtectedPayload(this);
      int from = bitField0;
      int to = 0;
      if (((from & 0x00000001) == 0x00000001)) {
        to |= 0x00000001;
      }
      result.version = version;
      if (((from & 0x00000002) == 0x00000002)) {
        to |= 0x00000002;
      }
      result.data = data;
      if (((from & 0x00000004) == 0x00000004)) {
        to |= 0x00000004;
      }
      result.salt = salt;
      if (((from & 0x00000008) == 0x00000008)) {
        to |= 0x00000008;
      }
      result.nonce = nonce;
      if (((from & 0x00000010) == 0x00000010)) {
        to |= 0x00000010;
      }
      result.timestamp = timestamp;
      if (((from & 0x00000020) == 0x00000020)) {
        to |= 0x00000020;
      }
      result.mode = mode;
      if (((from & 0x00000040) == 0x00000040)) {
        to |= 0x00000040;
      }
      result.enabled = enabled;
      if (((from & 0x00000080) == 0x00000080)) {
        to |= 0x00000080;
      }
      result.label = label;
      if (((from & 0x00000100) == 0x00000100)) {
        to |= 0x00000100;
      }
      result.compressed = compressed;
      if (((from & 0x00000200) == 0x00000200)) {
        to |= 0x00000200;
      }
      result.verified = verified;
      if (((from & 0x00000400) == 0x00000400)) {
        to |= 0x00000400;
      }
      result.legacyFirst = legacyFirst;
      if (((from & 0x00000800) == 0x00000800)) {
        to |= 0x00000800;
      }
      result.legacySecond = legacySecond;
      if (((from & 0x00001000) == 0x00001000)) {
        to |= 0x00001000;
      }
      result.legacyThird = legacyThird;
      if (((from & 0x00002000) == 0x00002000)) {
        to |= 0x00002000;
      }
      result.legacyFourth = legacyFourth;
      if (((from & 0x00004000) == 0x00004000)) {
        to |= 0x00004000;
      }
      result.legacyFifth = legacyFifth;
      if (((from & 0x00008000) == 0x00008000)) {
        to |= 0x00008000;
      }
      result.level = level;
      if (((from & 0x00010000) == 0x00010000)) {
        to |= 0x00010000;
      }
      result.legacySixth = legacySixth;
      // The list is frozen and handed over without copying; clearing the owned bit makes any later
      // change on this builder copy first, so the built message's list stays as it was.
      if (((bitField0 & 0x00020000) == 0x00020000)) {
        intValues = Collections.unmodifiableList(intValues);
        bitField0 = (bitField0 & ~0x00020000);
      }
      result.intValues = intValues;
      if (((bitField0 & 0x00040000) == 0x00040000)) {
        bytesValues = Collections
          .unmodifiableList(bytesValues);
        bitField0 = (bitField0 & ~0x00040000);
      }
      result.bytesValues = bytesValues;
      // The result gets only the field bits, never the builder's list-ownership bits.
      result.bitField0 = to;
      return result;
    }

    public final Builder mergeFrom(ProtectedPayload other) {
      // Only fields whose bits are set in other are copied, so an unset field in other never
      // clears a value set here.
      if (other == ProtectedPayload.getDefaultInstance()) return this;
      if (other.hasVersion()) {
        setVersion(other.getVersion());
      }
      if (other.hasData()) {
        // Copies the raw Object and keeps whichever of String or d_2 other holds, whereas setData
        // accepts only a String.
        bitField0 |= 0x00000002;
        data = other.data;
      }
      if (other.hasSalt()) {
        setSalt(other.getSalt());
      }
      if (other.hasNonce()) {
        // Rejects a null nonce with NullPointerException before setting the bit, matching
        // setSalt's check.
        d_2 otherNonce = other.getNonce();
        if (otherNonce == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000008;
        nonce = otherNonce;
      }
      if (other.hasTimestamp()) {
        setTimestamp(other.getTimestamp());
      }
      if (other.hasMode()) {
        setMode(other.getMode());
      }
      if (other.hasEnabled()) {
        bitField0 |= 0x00000040;
        enabled = other.isEnabled();
      }
      if (other.hasLabel()) {
        bitField0 |= 0x00000080;
        label = other.label;
      }
      if (other.hasCompressed()) {
        bitField0 |= 0x00000100;
        compressed = other.isCompressed();
      }
      if (other.hasVerified()) {
        bitField0 |= 0x00000200;
        verified = other.isVerified();
      }
      if (other.hasLegacyFirst()) {
        bitField0 |= 0x00000400;
        legacyFirst = other.legacyFirst;
      }
      if (other.hasLegacySecond()) {
        bitField0 |= 0x00000800;
        legacySecond = other.legacySecond;
      }
      if (other.hasLegacyThird()) {
        bitField0 |= 0x00001000;
        legacyThird = other.legacyThird;
      }
      if (other.hasLegacyFourth()) {
        bitField0 |= 0x00002000;
        legacyFourth = other.legacyFourth;
      }
      if (other.hasLegacyFifth()) {
        bitField0 |= 0x00004000;
        legacyFifth = other.legacyFifth;
      }
      if (other.hasLevel()) {
        setLevel(other.getLevel());
      }
      if (other.hasLegacySixth()) {
        bitField0 |= 0x00010000;
        legacySixth = other.legacySixth;
      }
      // Repeated fields append. If the list here is empty, it shares other's immutable list and
      // clears the owned bit, so a later add copies it; otherwise other's items are added to an
      // owned copy, for example [1, 2] merged with [3] gives [1, 2, 3].
      if (!other.intValues.isEmpty()) {
        if (intValues.isEmpty()) {
          intValues = other.intValues;
          bitField0 = (bitField0 & ~0x00020000);
        } else {
          ensureIntValuesIsMutable();
          intValues.addAll(other.intValues);
        }
      }
      if (!other.bytesValues.isEmpty()) {
        if (bytesValues.isEmpty()) {
          bytesValues = other.bytesValues;
          bitField0 = (bitField0 & ~0x00040000);
        } else {
          ensureBytesValuesIsMutable();
          bytesValues.addAll(other.bytesValues);
        }
      }
      // Merges other's unknownFields into this builder's through b() and a().
      a(b().a(other.unknownFields));
      return this;
    }

    public final Builder setVersion(int value) {
      bitField0 |= 0x00000001;
      version = value;

      return this;
    }

    /**
     * A null value throws NullPointerException and leaves the builder unchanged; the String is
     * stored as is and converted only when written.
     */
    public final Builder setData(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 0x00000002;
      data = value;

      return this;
    }

    public final Builder setSalt(d_2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 0x00000004;
      salt = value;

      return this;
    }

    public final Builder setTimestamp(long value) {
      bitField0 |= 0x00000010;
      timestamp = value;

      return this;
    }

    /**
     * Clears the bit and restores 0, so a built message reports hasTimestamp false and
     * getTimestamp 0.
     */
    public final Builder clearTimestamp() {
      bitField0 = (bitField0 & ~0x00000010);
      timestamp = 0L;

      return this;
    }

    public final Builder setMode(ProtectionMode value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 0x00000020;
      mode = value;

      return this;
    }

    /**
     * Restores INTEGRITY_ONLY, the same default that a read message keeps when it sees an unknown
     * mode number.
     */
    public final Builder clearMode() {
      bitField0 = (bitField0 & ~0x00000020);
      mode = ProtectionMode.INTEGRITY_ONLY;

      return this;
    }

    /**
     * There is no range check; any int, including a negative one, is stored and written as field
     * 6.
     */
    public final Builder setLevel(int value) {
      bitField0 |= 0x00008000;
      level = value;

      return this;
    }
  }
}
