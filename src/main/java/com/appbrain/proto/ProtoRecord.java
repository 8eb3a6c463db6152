/*
 * Holds one record of many optional number, text, flag and byte-valued fields plus one repeated
 * byte-valued list, and converts it to and from protocol-buffer-style tagged data. Reading goes
 * through the stream constructor: it sets each field and a presence bit in bitField0_ or
 * bitField1_ as that field's tag arrives, and it keeps tags it does not match as unknown fields.
 * Writing goes through a(), which first calls c() so the size is memoized, then emits only the
 * fields whose bit is set. Builder collects values in its own bit words, and buildPartial copies
 * them into a new record, remapping the bits whose positions differ. mergeFrom copies only the
 * fields that are set, and the shared default instance is created and filled with defaults when
 * the class loads.
 */
package com.appbrain.proto;

import com.appbrain.b.d_2;
import com.appbrain.b.e_2;
import com.appbrain.b.f_2;
import com.appbrain.b.h;
import com.appbrain.b.j;
import com.appbrain.b.k;
import com.appbrain.b.l;
import com.appbrain.b.p;
import java.io.IOException;

/**
 * Instances come from the stream constructor, from Builder.buildPartial or from the static
 * default. Presence of each optional field lives in bitField0_ and bitField1_ and is never
 * inferred from the value, so a field set to 0, false or an empty value still reports as present.
 */
public final class ProtoRecord extends h
    implements MessageOrBuilder {
  // Use ProtoRecord.newBuilder() to construct.
  private ProtoRecord(com.appbrain.b.h.a_2 builder) {
    super((byte) 0);
    // Only the unknown-field data comes from the builder here; buildPartial writes every other
    // field and both bit words into the result right after this constructor returns.
    unknownFields = builder.b();

  }
  /**
   * Called only by the static block to make the default instance; every other field stays
   * unassigned until that block calls initFields next.
   */
  private ProtoRecord() { unknownFields = d_2.a; }

  /**
   * Assigned once in the static block at the end of the class; mergeFrom compares against it by
   * identity to skip a merge that would copy nothing.
   */
  private static final ProtoRecord defaultInstance;
  public static ProtoRecord getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Tags that neither the parser nor the builder mapped to a field; a() writes them after all
   * known fields and c() adds their size to the total.
   */
  private final d_2 unknownFields;
  /**
   * Reads tags one at a time until the loop stops, storing each recognised value and its presence
   * bit; the finally block runs on success and failure alike, so items_ and unknownFields are
   * settled even when parsing throws.
   */
  private ProtoRecord(
      e_2 input)
      throws j {
    // Defaults go in first, so any field whose tag never appears reads as its default while its
    // presence bit stays clear.
    initFields();
    // Local to this parse: bit 0x400 records that items_ now holds a list created here. It is
    // separate from bitField1_, where the same bit stands for timeoutMs.
    int mutable_bitField1_ = 0;
    // This local shadows the field of the same name. Unmatched tags collect here, and the finally
    // block stores the result in this.unknownFields.
    com.appbrain.b.d_2.b_2 unknownFields =
        d_2.g();
    // Built over the local unknownFields builder and handed to input.a in the default branch, so
    // unmatched tags end up in that builder.
    f_2 output =
        f_2.a(unknownFields);
    try {
      boolean done = false;
      while (!done) {
        // Each tag is the field number times 8 plus a wire type. For example, 8 = 1 × 8 + 0 for id
        // and 26 = 3 × 8 + 2 for the length-delimited field 3. A tag of 0 ends the loop.
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Tags with no case, such as those for field numbers 12, 17 to 19 and 24 that have no
            // field here, go to input.a together with the output. The loop ends when that call
            // returns false.
            if (!input.a(tag, output)) {
              done = true;
            }
            break;
          }
          case 8: {
            // A single-valued field that appears twice is simply overwritten, so the last
            // occurrence wins while its bit stays set.
            bitField0_ |= 0x00000001;
            id_ = input.c();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            startTime_ = input.c();
            break;
          }
          case 26: {
            // String fields keep the value as read, in its d_2 form; the Object-typed fields
            // accept either this or a String, and getFirstStringBytes relies on that.
            d_2 bs = input.f();
            bitField0_ |= 0x00000004;
            firstString_ = bs;
            break;
          }
          case 34: {
            d_2 bs = input.f();
            bitField0_ |= 0x00000008;
            secondString_ = bs;
            break;
          }
          case 42: {
            d_2 bs = input.f();
            bitField0_ |= 0x00000010;
            thirdString_ = bs;
            break;
          }
          case 50: {
            d_2 bs = input.f();
            bitField0_ |= 0x00000020;
            fourthString_ = bs;
            break;
          }
          case 58: {
            d_2 bs = input.f();
            bitField0_ |= 0x00000040;
            fifthString_ = bs;
            break;
          }
          case 66: {
            d_2 bs = input.f();
            bitField0_ |= 0x00000080;
            sixthString_ = bs;
            break;
          }
          case 74: {
            d_2 bs = input.f();
            bitField0_ |= 0x00000100;
            seventhString_ = bs;
            break;
          }
          case 80: {
            bitField0_ |= 0x00000200;
            // Tag 80 = 10 × 8 + 0. Field 10 still fits the low bits, at 0x200 of bitField0_; bits
            // follow declaration order, not field numbers.
            minLevel_ = input.d();
            break;
          }
          case 88: {
            bitField0_ |= 0x00000400;
            maxLevel_ = input.d();
            break;
          }
          case 106: {
            // Tag 106 = 13 × 8 + 2. Field 12 has no case, so its tags go to the default branch,
            // while this field takes the next free bit, 0x800.
            d_2 bs = input.f();
            bitField0_ |= 0x00000800;
            eighthString_ = bs;
            break;
          }
          case 114: {
            d_2 bs = input.f();
            bitField0_ |= 0x00001000;
            ninthString_ = bs;
            break;
          }
          case 122: {
            d_2 bs = input.f();
            bitField0_ |= 0x00002000;
            tenthString_ = bs;
            break;
          }
          case 130: {
            d_2 bs = input.f();
            bitField0_ |= 0x00004000;
            eleventhString_ = bs;
            break;
          }
          case 162: {
            // Tag 162 = 20 × 8 + 2. Tags for fields 17 to 19 have no case, so this field sits at
            // bit 0x8000, directly after eleventhString at 0x4000.
            d_2 bs = input.f();
            bitField0_ |= 0x00008000;
            twelfthString_ = bs;
            break;
          }
          case 170: {
            d_2 bs = input.f();
            bitField0_ |= 0x00010000;
            thirteenthString_ = bs;
            break;
          }
          case 178: {
            d_2 bs = input.f();
            bitField0_ |= 0x00020000;
            fourteenthString_ = bs;
            break;
          }
          case 184: {
            bitField0_ |= 0x00040000;
            // Tag 184 = 23 × 8 + 0, stored at bit 0x40000. The next case jumps to 202 (field 25),
            // so field 24 is handled by the default branch.
            rank_ = input.d();
            break;
          }
          case 202: {
            d_2 bs = input.f();
            bitField0_ |= 0x00080000;
            fifteenthString_ = bs;
            break;
          }
          case 208: {
            bitField0_ |= 0x00100000;
            pageCount_ = input.d();
            break;
          }
          case 216: {
            bitField0_ |= 0x00200000;
            pageIndex_ = input.d();
            break;
          }
          case 224: {
            bitField0_ |= 0x00400000;
            totalBytes_ = input.c();
            break;
          }
          case 232: {
            bitField0_ |= 0x00800000;
            widthPx_ = input.d();
            break;
          }
          case 240: {
            bitField0_ |= 0x01000000;
            heightPx_ = input.d();
            break;
          }
          case 248: {
            bitField0_ |= 0x02000000;
            depthPx_ = input.d();
            break;
          }
          case 256: {
            bitField0_ |= 0x04000000;
            scaleX_ = input.d();
            break;
          }
          case 264: {
            bitField0_ |= 0x08000000;
            scaleY_ = input.d();
            break;
          }
          case 272: {
            bitField0_ |= 0x10000000;
            scaleZ_ = input.d();
            break;
          }
          case 280: {
            bitField0_ |= 0x20000000;
            opacity_ = input.d();
            break;
          }
          case 290: {
            d_2 bs = input.f();
            bitField0_ |= 0x40000000;
            sixteenthString_ = bs;
            break;
          }
          case 296: {
            // flags uses the top bit of bitField0_, 0x80000000, which as an int is
            // Integer.MIN_VALUE. From field 38 on, presence moves to bitField1_.
            bitField0_ |= 0x80000000;
            flags_ = input.d();
            break;
          }
          case 306: {
            d_2 bs = input.f();
            // Tag 306 = 38 × 8 + 2. This is the first field tracked in bitField1_, at 0x1.
            bitField1_ |= 0x00000001;
            pinned_ = bs;
            break;
          }
          case 314: {
            bitField1_ |= 0x00000002;
            // Bytes fields go straight into their d_2-typed field, with no String form involved.
            primary_ = input.f();
            break;
          }
          case 322: {
            bitField1_ |= 0x00000004;
            secondary_ = input.f();
            break;
          }
          case 328: {
            bitField1_ |= 0x00000008;
            bufferSize_ = input.d();
            break;
          }
          case 336: {
            bitField1_ |= 0x00000010;
            bufferCount_ = input.d();
            break;
          }
          case 344: {
            bitField1_ |= 0x00000020;
            deadline_ = input.c();
            break;
          }
          case 352: {
            bitField1_ |= 0x00000040;
            enabled_ = input.e();
            break;
          }
          case 362: {
            d_2 bs = input.f();
            bitField1_ |= 0x00000080;
            seventeenthString_ = bs;
            break;
          }
          case 368: {
            bitField1_ |= 0x00000100;
            visible_ = input.e();
            break;
          }
          case 378: {
            d_2 bs = input.f();
            bitField1_ |= 0x00000200;
            eighteenthString_ = bs;
            break;
          }
          case 386: {
            d_2 bs = input.f();
            // Each tag 386 (48 × 8 + 2) adds one entry. The first such tag replaces the list held
            // since initFields with a new k, so entries never go into k.a itself; later tags reuse
            // that new list.
            if (!((mutable_bitField1_ & 0x00000400) == 0x00000400)) {
              items_ = new com.appbrain.b.k();
              mutable_bitField1_ |= 0x00000400;
            }
            items_.a(bs);
            break;
          }
          case 392: {
            // Tag 392 = 49 × 8 + 0. timeoutMs takes bit 0x400 of bitField1_, the bit the local
            // mutable_bitField1_ uses for items, without any clash because they are separate ints.
            bitField1_ |= 0x00000400;
            timeoutMs_ = input.c();
            break;
          }
          case 400: {
            bitField1_ |= 0x00000800;
            flagged_ = input.e();
            break;
          }
          case 413: {
            bitField1_ |= 0x00001000;
            // Tag 413 = 51 × 8 + 5 and tag 421 = 52 × 8 + 5. The two float fields use wire type 5,
            // a fixed four-byte value, unlike the wire-type-0 number fields.
            ratioY_ = input.b();
            break;
          }
          case 421: {
            bitField1_ |= 0x00002000;
            ratio_ = input.b();
            break;
          }
          case 424: {
            bitField1_ |= 0x00004000;
            // Tag 424 = 53 × 8 + 0. This is the highest field here, at bit 0x4000 of bitField1_.
            flagEnabled_ = input.e();
            break;
          }
        }
      }
    } catch (com.appbrain.b.j e) {
      // A parse error is rethrown as the value of e.a(this), which receives this partly parsed
      // record.
      throw e.a(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure becomes a new j carrying the same message, and that j is given the
      // record the same way before it is thrown.
      throw new com.appbrain.b.j(
          e.getMessage()).a(this);
    } finally {
      // The list goes through b() only when this parse created it. A record with no item tags
      // keeps k.a unchanged.
      if (((mutable_bitField1_ & 0x00000400) == 0x00000400)) {
        items_ = items_.b();
      }
      try {
        // An IOException from output.a() is dropped, so nothing thrown here replaces an exception
        // already leaving the parse loop. The inner finally still stores the collected unknown
        // fields.
        output.a();
      } catch (java.io.IOException e) {
      } finally {
        this.unknownFields = unknownFields.a();
      }
    }
  }
  // Lets the parser in this package reach the parsing constructor.
  ProtoRecord(e_2 input, byte unused) throws j {
    this(input);
  }
  /**
   * A non-final static assigned once when the class loads; the package-level constructor above is
   * the entry point it can reach.
   */
  public static p PARSER =
      new ShowVersionThread();

  /**
   * Presence bits for fields 1 to 37 in declaration order, from 0x1 for id up to 0x80000000 for
   * flags. In this class they are only ever set, by the parser or by buildPartial, and never
   * cleared.
   */
  private int bitField0_;
  /**
   * Presence bits from field 38 on. items has no bit because its presence is just its length, so
   * the builder's copy of this word holds timeoutMs through flagEnabled one bit higher.
   */
  private int bitField1_;
  /**
   * Field 1, read from tag 8 and tracked by bit 0x1.
   */
  private long id_;
  public final boolean hasId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public final long getId() {
    return id_;
  }

  // optional int64 startTime = 2;
  private long startTime_;
  public final boolean hasStartTime() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final long getStartTime() {
    return startTime_;
  }

  // optional string firstString = 3;
  private Object firstString_;
  public final boolean hasFirstString() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * Gives a() and c() the encoded form. A String value, as set through the builder, is converted
   * by d_2.a once and written back, so later calls return that cached object; a parsed value is
   * already d_2 and is returned as it is.
   */
  private d_2 getFirstStringBytes() {
    Object ref = firstString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      firstString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string secondString = 4;
  private Object secondString_;
  public final boolean hasSecondString() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * Same lazy conversion and write-back as getFirstStringBytes, for field 4 at bit 0x8.
   */
  private d_2 getSecondStringBytes() {
    Object ref = secondString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      secondString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string thirdString = 5;
  private Object thirdString_;
  public final boolean hasThirdString() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  private d_2 getThirdStringBytes() {
    Object ref = thirdString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      thirdString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string fourthString = 6;
  private Object fourthString_;
  public final boolean hasFourthString() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  private d_2 getFourthStringBytes() {
    Object ref = fourthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      fourthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string fifthString = 7;
  private Object fifthString_;
  public final boolean hasFifthString() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  private d_2 getFifthStringBytes() {
    Object ref = fifthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      fifthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string sixthString = 8;
  private Object sixthString_;
  public final boolean hasSixthString() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  private d_2 getSixthStringBytes() {
    Object ref = sixthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      sixthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string seventhString = 9;
  private Object seventhString_;
  public final boolean hasSeventhString() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  private d_2 getSeventhStringBytes() {
    Object ref = seventhString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      seventhString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional int32 minLevel = 10;
  private int minLevel_;
  public final boolean hasMinLevel() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public final int getMinLevel() {
    return minLevel_;
  }

  // optional int32 maxLevel = 11;
  private int maxLevel_;
  public final boolean hasMaxLevel() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public final int getMaxLevel() {
    return maxLevel_;
  }

  // optional string eighthString = 13;
  private Object eighthString_;
  public final boolean hasEighthString() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  /**
   * Field 13 at bit 0x800. The field numbers skip 12, but the bit sequence does not.
   */
  private d_2 getEighthStringBytes() {
    Object ref = eighthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      eighthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string ninthString = 14;
  private Object ninthString_;
  public final boolean hasNinthString() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  private d_2 getNinthStringBytes() {
    Object ref = ninthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      ninthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string tenthString = 15;
  private Object tenthString_;
  public final boolean hasTenthString() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  private d_2 getTenthStringBytes() {
    Object ref = tenthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      tenthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string eleventhString = 16;
  private Object eleventhString_;
  public final boolean hasEleventhString() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  private d_2 getEleventhStringBytes() {
    Object ref = eleventhString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      eleventhString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string twelfthString = 20;
  private Object twelfthString_;
  public final boolean hasTwelfthString() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  /**
   * Field 20 at bit 0x8000, read from tag 162.
   */
  private d_2 getTwelfthStringBytes() {
    Object ref = twelfthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      twelfthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string thirteenthString = 21;
  private Object thirteenthString_;
  public final boolean hasThirteenthString() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  private d_2 getThirteenthStringBytes() {
    Object ref = thirteenthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      thirteenthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional string fourteenthString = 22;
  private Object fourteenthString_;
  public final boolean hasFourteenthString() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  private d_2 getFourteenthStringBytes() {
    Object ref = fourteenthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      fourteenthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional int32 rank = 23;
  private int rank_;
  /**
   * Field 23, tag 184, bit 0x40000.
   */
  public final boolean hasRank() {
    return ((bitField0_ & 0x00040000) == 0x00040000);
  }
  public final int getRank() {
    return rank_;
  }

  // optional string fifteenthString = 25;
  private Object fifteenthString_;
  public final boolean hasFifteenthString() {
    return ((bitField0_ & 0x00080000) == 0x00080000);
  }
  /**
   * Field 25 at bit 0x80000, written after rank in both a() and c() because the output order
   * follows field numbers.
   */
  private d_2 getFifteenthStringBytes() {
    Object ref = fifteenthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      fifteenthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional int32 pageCount = 26;
  private int pageCount_;
  public final boolean hasPageCount() {
    return ((bitField0_ & 0x00100000) == 0x00100000);
  }
  public final int getPageCount() {
    return pageCount_;
  }

  // optional int32 pageIndex = 27;
  private int pageIndex_;
  public final boolean hasPageIndex() {
    return ((bitField0_ & 0x00200000) == 0x00200000);
  }
  public final int getPageIndex() {
    return pageIndex_;
  }

  // optional int64 totalBytes = 28;
  private long totalBytes_;
  public final boolean hasTotalBytes() {
    return ((bitField0_ & 0x00400000) == 0x00400000);
  }
  public final long getTotalBytes() {
    return totalBytes_;
  }

  // optional int32 widthPx = 29;
  private int widthPx_;
  public final boolean hasWidthPx() {
    return ((bitField0_ & 0x00800000) == 0x00800000);
  }
  public final int getWidthPx() {
    return widthPx_;
  }

  // optional int32 heightPx = 30;
  private int heightPx_;
  public final boolean hasHeightPx() {
    return ((bitField0_ & 0x01000000) == 0x01000000);
  }
  public final int getHeightPx() {
    return heightPx_;
  }

  // optional int32 depthPx = 31;
  private int depthPx_;
  public final boolean hasDepthPx() {
    return ((bitField0_ & 0x02000000) == 0x02000000);
  }
  public final int getDepthPx() {
    return depthPx_;
  }

  // optional int32 scaleX = 32;
  private int scaleX_;
  public final boolean hasScaleX() {
    return ((bitField0_ & 0x04000000) == 0x04000000);
  }
  public final int getScaleX() {
    return scaleX_;
  }

  // optional int32 scaleY = 33;
  private int scaleY_;
  public final boolean hasScaleY() {
    return ((bitField0_ & 0x08000000) == 0x08000000);
  }
  public final int getScaleY() {
    return scaleY_;
  }

  // optional int32 scaleZ = 34;
  private int scaleZ_;
  public final boolean hasScaleZ() {
    return ((bitField0_ & 0x10000000) == 0x10000000);
  }
  public final int getScaleZ() {
    return scaleZ_;
  }

  // optional int32 opacity = 35;
  private int opacity_;
  public final boolean hasOpacity() {
    return ((bitField0_ & 0x20000000) == 0x20000000);
  }
  public final int getOpacity() {
    return opacity_;
  }

  // optional string sixteenthString = 36;
  private Object sixteenthString_;
  public final boolean hasSixteenthString() {
    return ((bitField0_ & 0x40000000) == 0x40000000);
  }
  private d_2 getSixteenthStringBytes() {
    Object ref = sixteenthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      sixteenthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional int32 flags = 37;
  private int flags_;
  public final boolean hasFlags() {
    // The mask also works for the sign bit: ANDing with 0x80000000 leaves either 0 or exactly
    // 0x80000000 (a negative int), so the equality holds only when the bit is set.
    return ((bitField0_ & 0x80000000) == 0x80000000);
  }
  public final int getFlags() {
    return flags_;
  }

  // optional string pinned = 38;
  private Object pinned_;
  public final boolean hasPinned() {
    // First bit of the second word. Field 38 is the first field after bitField0_ ran out at
    // 0x80000000.
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }
  private d_2 getPinnedBytes() {
    Object ref = pinned_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      pinned_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional bytes primary = 39;
  private d_2 primary_;
  /**
   * Bytes fields have no lazy conversion. The d_2 value is stored and returned as is, and its
   * default is d_2.a.
   */
  public final boolean hasPrimary() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  public final d_2 getPrimary() {
    return primary_;
  }

  // optional bytes secondary = 40;
  private d_2 secondary_;
  public final boolean hasSecondary() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public final d_2 getSecondary() {
    return secondary_;
  }

  // optional int32 bufferSize = 41;
  private int bufferSize_;
  public final boolean hasBufferSize() {
    return ((bitField1_ & 0x00000008) == 0x00000008);
  }
  public final int getBufferSize() {
    return bufferSize_;
  }

  // optional int32 bufferCount = 42;
  private int bufferCount_;
  public final boolean hasBufferCount() {
    return ((bitField1_ & 0x00000010) == 0x00000010);
  }
  public final int getBufferCount() {
    return bufferCount_;
  }

  // optional int64 deadline = 43;
  private long deadline_;
  public final boolean hasDeadline() {
    return ((bitField1_ & 0x00000020) == 0x00000020);
  }
  public final long getDeadline() {
    return deadline_;
  }

  // optional bool enabled = 44;
  private boolean enabled_;
  public final boolean hasEnabled() {
    return ((bitField1_ & 0x00000040) == 0x00000040);
  }
  public final boolean getEnabled() {
    return enabled_;
  }

  // optional string seventeenthString = 45;
  private Object seventeenthString_;
  public final boolean hasSeventeenthString() {
    return ((bitField1_ & 0x00000080) == 0x00000080);
  }
  private d_2 getSeventeenthStringBytes() {
    Object ref = seventeenthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      seventeenthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // optional bool visible = 46;
  private boolean visible_;
  public final boolean hasVisible() {
    return ((bitField1_ & 0x00000100) == 0x00000100);
  }
  public final boolean getVisible() {
    return visible_;
  }

  // optional string eighteenthString = 47;
  private Object eighteenthString_;
  public final boolean hasEighteenthString() {
    return ((bitField1_ & 0x00000200) == 0x00000200);
  }
  private d_2 getEighteenthStringBytes() {
    Object ref = eighteenthString_;
    if (ref instanceof String) {
      d_2 b = 
          d_2.a((String) ref);
      eighteenthString_ = b;
      return b;
    } else {
      return (d_2) ref;
    }
  }

  // repeated bytes items = 48;
  private l items_;

  // optional int64 timeoutMs = 49;
  private long timeoutMs_;
  /**
   * Bit 0x400 here. In the builder the same field is tracked at 0x800, and buildPartial shifts it
   * down.
   */
  public final boolean hasTimeoutMs() {
    return ((bitField1_ & 0x00000400) == 0x00000400);
  }
  public final long getTimeoutMs() {
    return timeoutMs_;
  }

  // optional bool flagged = 50;
  private boolean flagged_;
  public final boolean hasFlagged() {
    return ((bitField1_ & 0x00000800) == 0x00000800);
  }
  public final boolean isFlagged() {
    return flagged_;
  }

  // optional float ratioY = 51;
  private float ratioY_;
  /**
   * Bit 0x1000 here, which comes from builder bit 0x2000.
   */
  public final boolean hasRatioY() {
    return ((bitField1_ & 0x00001000) == 0x00001000);
  }
  public final float getRatioY() {
    return ratioY_;
  }

  // optional float ratio = 52;
  private float ratio_;
  public final boolean hasRatio() {
    return ((bitField1_ & 0x00002000) == 0x00002000);
  }
  public final float getRatio() {
    return ratio_;
  }

  // optional bool flagEnabled = 53;
  private boolean flagEnabled_;
  public final boolean hasFlagEnabled() {
    return ((bitField1_ & 0x00004000) == 0x00004000);
  }
  public final boolean getFlagEnabled() {
    return flagEnabled_;
  }

  /**
   * Gives every field its default: 0 or 0L for numbers, 0F for floats, false for flags, "" for
   * string fields, d_2.a for bytes and k.a for items. Presence bits are untouched, so every
   * has-method still reports unset.
   */
  private void initFields() {
    id_ = 0L;
    startTime_ = 0L;
    firstString_ = "";
    secondString_ = "";
    thirdString_ = "";
    fourthString_ = "";
    fifthString_ = "";
    sixthString_ = "";
    seventhString_ = "";
    minLevel_ = 0;
    maxLevel_ = 0;
    eighthString_ = "";
    ninthString_ = "";
    tenthString_ = "";
    eleventhString_ = "";
    twelfthString_ = "";
    thirteenthString_ = "";
    fourteenthString_ = "";
    rank_ = 0;
    fifteenthString_ = "";
    pageCount_ = 0;
    pageIndex_ = 0;
    totalBytes_ = 0L;
    widthPx_ = 0;
    heightPx_ = 0;
    depthPx_ = 0;
    scaleX_ = 0;
    scaleY_ = 0;
    scaleZ_ = 0;
    opacity_ = 0;
    sixteenthString_ = "";
    flags_ = 0;
    pinned_ = "";
    primary_ = d_2.a;
    secondary_ = d_2.a;
    bufferSize_ = 0;
    bufferCount_ = 0;
    deadline_ = 0L;
    enabled_ = false;
    seventeenthString_ = "";
    visible_ = false;
    eighteenthString_ = "";
    items_ = k.a;
    timeoutMs_ = 0L;
    flagged_ = false;
    ratioY_ = 0F;
    ratio_ = 0F;
    flagEnabled_ = false;
  }
  /**
   * -1 means not yet computed and 1 means initialized. Nothing in this class stores any other
   * value.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean e() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(f_2 output)
                      throws java.io.IOException {
    // Called before any write, so the size is memoized and every string field that is set has been
    // through its get…Bytes conversion before output begins.
    c();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, id_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, startTime_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, getFirstStringBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, getSecondStringBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, getThirdStringBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.a(6, getFourthStringBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.a(7, getFifthStringBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.a(8, getSixthStringBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.a(9, getSeventhStringBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.a(10, minLevel_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.a(11, maxLevel_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.a(13, getEighthStringBytes());
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.a(14, getNinthStringBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.a(15, getTenthStringBytes());
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.a(16, getEleventhStringBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      output.a(20, getTwelfthStringBytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.a(21, getThirteenthStringBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.a(22, getFourteenthStringBytes());
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      output.a(23, rank_);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      output.a(25, getFifteenthStringBytes());
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      output.a(26, pageCount_);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      output.a(27, pageIndex_);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      output.a(28, totalBytes_);
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      output.a(29, widthPx_);
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      output.a(30, heightPx_);
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      output.a(31, depthPx_);
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      output.a(32, scaleX_);
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      output.a(33, scaleY_);
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      output.a(34, scaleZ_);
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      output.a(35, opacity_);
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      output.a(36, getSixteenthStringBytes());
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      output.a(37, flags_);
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.a(38, getPinnedBytes());
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      // primary_ and secondary_ are passed directly, since they already hold d_2 values.
      output.a(39, primary_);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.a(40, secondary_);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.a(41, bufferSize_);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.a(42, bufferCount_);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      output.a(43, deadline_);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      output.a(44, enabled_);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      output.a(45, getSeventeenthStringBytes());
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      output.a(46, visible_);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      output.a(47, getEighteenthStringBytes());
    }
    // Every element is written under field 48 with no presence check. With three entries, three
    // field-48 records follow field 47.
    for (int i = 0; i < items_.size(); i++) {
      output.a(48, items_.a(i));
    }
    if (((bitField1_ & 0x00000400) == 0x00000400)) {
      output.a(49, timeoutMs_);
    }
    if (((bitField1_ & 0x00000800) == 0x00000800)) {
      output.a(50, flagged_);
    }
    if (((bitField1_ & 0x00001000) == 0x00001000)) {
      output.a(51, ratioY_);
    }
    if (((bitField1_ & 0x00002000) == 0x00002000)) {
      output.a(52, ratio_);
    }
    if (((bitField1_ & 0x00004000) == 0x00004000)) {
      output.a(53, flagEnabled_);
    }
    // Written after all known fields, so re-encoding a parsed record keeps unmatched tags but
    // moves them to the end.
    output.c(unknownFields);
  }

  /**
   * -1 until c() first runs. Nothing resets it, which matches the bit words and values never
   * changing once a record is built.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // String, bytes and int64 fields use f_2.b with the field number and value; int32 fields use
      // f_2.c.
      size += f_2
        .b(1, id_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += f_2
        .b(2, startTime_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += f_2
        .b(3, getFirstStringBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += f_2
        .b(4, getSecondStringBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += f_2
        .b(5, getThirdStringBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += f_2
        .b(6, getFourthStringBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += f_2
        .b(7, getFifthStringBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += f_2
        .b(8, getSixthStringBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += f_2
        .b(9, getSeventhStringBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += f_2
        .c(10, minLevel_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += f_2
        .c(11, maxLevel_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += f_2
        .b(13, getEighthStringBytes());
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += f_2
        .b(14, getNinthStringBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += f_2
        .b(15, getTenthStringBytes());
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += f_2
        .b(16, getEleventhStringBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      size += f_2
        .b(20, getTwelfthStringBytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += f_2
        .b(21, getThirteenthStringBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += f_2
        .b(22, getFourteenthStringBytes());
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      size += f_2
        .c(23, rank_);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      size += f_2
        .b(25, getFifteenthStringBytes());
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      size += f_2
        .c(26, pageCount_);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      size += f_2
        .c(27, pageIndex_);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      size += f_2
        .b(28, totalBytes_);
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      size += f_2
        .c(29, widthPx_);
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      size += f_2
        .c(30, heightPx_);
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      size += f_2
        .c(31, depthPx_);
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      size += f_2
        .c(32, scaleX_);
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      size += f_2
        .c(33, scaleY_);
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      size += f_2
        .c(34, scaleZ_);
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      size += f_2
        .c(35, opacity_);
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      size += f_2
        .b(36, getSixteenthStringBytes());
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      size += f_2
        .c(37, flags_);
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += f_2
        .b(38, getPinnedBytes());
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += f_2
        .b(39, primary_);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      size += f_2
        .b(40, secondary_);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += f_2
        .c(41, bufferSize_);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += f_2
        .c(42, bufferCount_);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      size += f_2
        .b(43, deadline_);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      // For bool fields only the field number is passed, so the value itself does not change the
      // count.
      size += f_2
        .b(44);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      size += f_2
        .b(45, getSeventeenthStringBytes());
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      size += f_2
        .b(46);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      size += f_2
        .b(47, getEighteenthStringBytes());
    }
    {
      // dataSize totals the per-element amounts without their tags; the tags are added separately
      // just below.
      int dataSize = 0;
      for (int i = 0; i < items_.size(); i++) {
        dataSize += f_2
          .b(items_.a(i));
      }
      size += dataSize;
      // The tag for field 48, 386, needs two varint bytes because 128 ≤ 386 < 16384, so each entry
      // adds 2: five entries add 10 on top of dataSize.
      size += 2 * items_.size();
    }
    if (((bitField1_ & 0x00000400) == 0x00000400)) {
      size += f_2
        .b(49, timeoutMs_);
    }
    if (((bitField1_ & 0x00000800) == 0x00000800)) {
      size += f_2
        .b(50);
    }
    if (((bitField1_ & 0x00001000) == 0x00001000)) {
      // As with the bools, only the field number is passed for the two floats, because their
      // encoded size is fixed.
      size += f_2
        .a(51);
    }
    if (((bitField1_ & 0x00002000) == 0x00002000)) {
      size += f_2
        .a(52);
    }
    if (((bitField1_ & 0x00004000) == 0x00004000)) {
      size += f_2
        .b(53);
    }
    // Unknown fields always count, even when no known field is set.
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    return new Builder();
  }
  public static Builder newBuilder(ProtoRecord prototype) {
    // Starts from an empty builder and copies in only the prototype's set fields, its items and
    // its unknown fields.
    return newBuilder().mergeFrom(prototype);
  }
  public final Builder toBuilder() {
    // Round trip: the returned builder holds this record's values, and changing it does not alter
    // this record's fields.
    return newBuilder(this);
  }
  @Override
  public final com.appbrain.b.n.a_2 d() {
    return toBuilder();
  }

  /**
   * Collects values before buildPartial turns them into a record. Each setter marks its presence
   * bit and returns the builder for chaining. Its own bitField1_ keeps bit 0x400 for items, so the
   * fields after items sit one bit higher than in the record.
   */
  public static final class Builder extends
      h.a_2
      implements MessageOrBuilder {
    /**
     * Private, so builders come only from newBuilder and copy. Every field starts at the default
     * its declaration gives, which matches initFields.
     */
    private Builder() {
	}

    /**
     * Same layout as the record's bitField0_, so buildPartial copies these bits one for one.
     */
    private int bitField0_;

    /**
     * No null or range check: any long is accepted and marked present.
     */
    private long id_ ;
    public final Builder setId(long value) {
      bitField0_ |= 0x00000001;
      id_ = value;
      return this;
    }

    private long startTime_ ;
    public final Builder setStartTime(long value) {
      bitField0_ |= 0x00000002;
      startTime_ = value;
      return this;
    }

    /**
     * Declared as Object so mergeFrom can store another record's value, which may be a parsed d_2,
     * without converting it.
     */
    private Object firstString_ = "";
    public final Builder setFirstString(String value) {
      // Null is refused here, because the record's get…Bytes methods handle only a String or a
      // d_2.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      firstString_ = value;
      return this;
    }

    private Object secondString_ = "";
    public final Builder setSecondString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      secondString_ = value;
      return this;
    }

    private Object thirdString_ = "";
    public final Builder setThirdString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      thirdString_ = value;
      return this;
    }

    private Object fourthString_ = "";
    public final Builder setFourthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      fourthString_ = value;
      return this;
    }

    private Object fifthString_ = "";
    public final Builder setFifthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      fifthString_ = value;
      return this;
    }

    private Object sixthString_ = "";
    public final Builder setSixthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000080;
      sixthString_ = value;
      return this;
    }

    private Object seventhString_ = "";
    public final Builder setSeventhString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000100;
      seventhString_ = value;
      return this;
    }

    private int minLevel_ ;
    public final Builder setMinLevel(int value) {
      bitField0_ |= 0x00000200;
      minLevel_ = value;
      return this;
    }

    private int maxLevel_ ;
    public final Builder setMaxLevel(int value) {
      bitField0_ |= 0x00000400;
      maxLevel_ = value;
      return this;
    }

    private Object eighthString_ = "";

    private Object ninthString_ = "";
    public final Builder setNinthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00001000;
      ninthString_ = value;
      return this;
    }

    private Object tenthString_ = "";
    public final Builder setTenthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00002000;
      tenthString_ = value;
      return this;
    }

    private Object eleventhString_ = "";
    public final Builder setEleventhString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00004000;
      eleventhString_ = value;
      return this;
    }

    private Object twelfthString_ = "";
    public final Builder setTwelfthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00008000;
      twelfthString_ = value;
      return this;
    }

    private Object thirteenthString_ = "";
    public final Builder setThirteenthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00010000;
      thirteenthString_ = value;
      return this;
    }

    private Object fourteenthString_ = "";
    public final Builder setFourteenthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00020000;
      fourteenthString_ = value;
      return this;
    }

    private int rank_ ;
    public final Builder setRank(int value) {
      bitField0_ |= 0x00040000;
      rank_ = value;
      return this;
    }

    private Object fifteenthString_ = "";
    public final Builder setFifteenthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00080000;
      fifteenthString_ = value;
      return this;
    }

    private int pageCount_ ;
    public final Builder setPageCount(int value) {
      bitField0_ |= 0x00100000;
      pageCount_ = value;
      return this;
    }

    private int pageIndex_ ;
    public final Builder setPageIndex(int value) {
      bitField0_ |= 0x00200000;
      pageIndex_ = value;
      return this;
    }

    private long totalBytes_ ;
    public final Builder setTotalBytes(long value) {
      bitField0_ |= 0x00400000;
      totalBytes_ = value;
      return this;
    }

    private int widthPx_ ;
    public final Builder setWidthPx(int value) {
      bitField0_ |= 0x00800000;
      widthPx_ = value;
      return this;
    }

    private int heightPx_ ;
    public final Builder setHeightPx(int value) {
      bitField0_ |= 0x01000000;
      heightPx_ = value;
      return this;
    }

    private int depthPx_ ;
    public final Builder setDepthPx(int value) {
      bitField0_ |= 0x02000000;
      depthPx_ = value;
      return this;
    }

    private int scaleX_ ;
    public final Builder setScaleX(int value) {
      bitField0_ |= 0x04000000;
      scaleX_ = value;
      return this;
    }

    private int scaleY_ ;
    public final Builder setScaleY(int value) {
      bitField0_ |= 0x08000000;
      scaleY_ = value;
      return this;
    }

    private int scaleZ_ ;
    public final Builder setScaleZ(int value) {
      bitField0_ |= 0x10000000;
      scaleZ_ = value;
      return this;
    }

    private int opacity_ ;
    public final Builder setOpacity(int value) {
      bitField0_ |= 0x20000000;
      opacity_ = value;
      return this;
    }

    private Object sixteenthString_ = "";
    public final Builder setSixteenthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x40000000;
      sixteenthString_ = value;
      return this;
    }

    private int flags_ ;
    public final Builder setFlags(int value) {
      // 0x80000000 is the int sign bit; |= sets it like any other bit.
      bitField0_ |= 0x80000000;
      flags_ = value;
      return this;
    }

    private Object pinned_ = "";
    /**
     * Builder layout: bits 0x1 to 0x200 match the record, 0x400 marks items_ as a list this
     * builder may change, and timeoutMs to flagEnabled use 0x800 to 0x8000.
     */
    private int bitField1_;
    public final Builder setPinned(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000001;
      pinned_ = value;
      return this;
    }

    private d_2 primary_ = d_2.a;
    /**
     * Null is refused, the same as for the string setters. Any other d_2 is stored as given.
     */
    public final Builder setPrimary(d_2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000002;
      primary_ = value;
      return this;
    }

    private d_2 secondary_ = d_2.a;
    public final Builder setSecondary(d_2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000004;
      secondary_ = value;
      return this;
    }

    private int bufferSize_ ;
    public final Builder setBufferSize(int value) {
      bitField1_ |= 0x00000008;
      bufferSize_ = value;
      return this;
    }

    private int bufferCount_ ;
    public final Builder setBufferCount(int value) {
      bitField1_ |= 0x00000010;
      bufferCount_ = value;
      return this;
    }

    private long deadline_ ;
    public final Builder setDeadline(long value) {
      bitField1_ |= 0x00000020;
      deadline_ = value;
      return this;
    }

    private boolean enabled_ ;
    public final Builder setEnabled(boolean value) {
      bitField1_ |= 0x00000040;
      enabled_ = value;
      return this;
    }

    private Object seventeenthString_ = "";
    public final Builder setSeventeenthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000080;
      seventeenthString_ = value;
      return this;
    }

    private boolean visible_ ;
    public final Builder setVisible(boolean value) {
      bitField1_ |= 0x00000100;
      visible_ = value;
      return this;
    }

    private Object eighteenthString_ = "";
    public final Builder setEighteenthString(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000200;
      eighteenthString_ = value;
      return this;
    }

    // repeated bytes items = 48;
    private l items_ = k.a;
    /**
     * Before the first in-place change, wraps the current list in a new k and marks bit 0x400.
     * Additions then go to a list owned by this builder rather than to k.a or to a list taken from
     * another record in mergeFrom.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField1_ & 0x00000400) == 0x00000400)) {
        items_ = new k(items_);
        bitField1_ |= 0x00000400;
        }
    }

    private long timeoutMs_ ;
    /**
     * Bit 0x800 here. buildPartial maps it to 0x400 in the record.
     */
    public final Builder setTimeoutMs(long value) {
      bitField1_ |= 0x00000800;
      timeoutMs_ = value;
      return this;
    }

    private boolean flagged_ ;
    public final Builder setFlagged(boolean value) {
      bitField1_ |= 0x00001000;
      flagged_ = value;
      return this;
    }

    private float ratioY_ ;
    /**
     * Reads the builder's layout, bit 0x2000, which buildPartial moves to 0x1000 in the record.
     */
    public final boolean hasRatioY() {
      return ((bitField1_ & 0x00002000) == 0x00002000);
    }
    public final Builder setRatioY(float value) {
      bitField1_ |= 0x00002000;
      ratioY_ = value;
      return this;
    }

    private float ratio_ ;
    public final Builder setRatio(float value) {
      bitField1_ |= 0x00004000;
      ratio_ = value;
      return this;
    }

    private boolean flagEnabled_ ;
    public final Builder setFlagEnabled(boolean value) {
      // Bit 0x8000 in the builder becomes 0x4000 in the record.
      bitField1_ |= 0x00008000;
      flagEnabled_ = value;
      return this;
    }

    /**
     * Because e() as shown always returns true, build returns the same record buildPartial made,
     * and com.appbrain.b.s is not thrown here.
     */
    public final ProtoRecord build() {
      ProtoRecord result = buildPartial();
      if (!result.e()) {
        throw new com.appbrain.b.s();
      }
      return result;
    }

    @Override
    public final com.appbrain.b.n d() {
      return build();
    }

    /**
     * Copies every value, set or not, but sets a result bit only where the builder bit is set.
     * Unset fields therefore carry the builder's defaults while their has-methods report false.
     */
    public final ProtoRecord buildPartial() {
      ProtoRecord result = new ProtoRecord(this);
      int from_bitField0_ = bitField0_;
      int from_bitField1_ = bitField1_;
      int to_bitField0_ = 0;
      int to_bitField1_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.id_ = id_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.startTime_ = startTime_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.firstString_ = firstString_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.secondString_ = secondString_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.thirdString_ = thirdString_;
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000020;
      }
      result.fourthString_ = fourthString_;
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000040;
      }
      result.fifthString_ = fifthString_;
      if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
        to_bitField0_ |= 0x00000080;
      }
      result.sixthString_ = sixthString_;
      if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
        to_bitField0_ |= 0x00000100;
      }
      result.seventhString_ = seventhString_;
      if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
        to_bitField0_ |= 0x00000200;
      }
      result.minLevel_ = minLevel_;
      if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
        to_bitField0_ |= 0x00000400;
      }
      result.maxLevel_ = maxLevel_;
      if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
        to_bitField0_ |= 0x00000800;
      }
      result.eighthString_ = eighthString_;
      if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
        to_bitField0_ |= 0x00001000;
      }
      result.ninthString_ = ninthString_;
      if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
        to_bitField0_ |= 0x00002000;
      }
      result.tenthString_ = tenthString_;
      if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
        to_bitField0_ |= 0x00004000;
      }
      result.eleventhString_ = eleventhString_;
      if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
        to_bitField0_ |= 0x00008000;
      }
      result.twelfthString_ = twelfthString_;
      if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
        to_bitField0_ |= 0x00010000;
      }
      result.thirteenthString_ = thirteenthString_;
      if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
        to_bitField0_ |= 0x00020000;
      }
      result.fourteenthString_ = fourteenthString_;
      if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
        to_bitField0_ |= 0x00040000;
      }
      result.rank_ = rank_;
      if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
        to_bitField0_ |= 0x00080000;
      }
      result.fifteenthString_ = fifteenthString_;
      if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
        to_bitField0_ |= 0x00100000;
      }
      result.pageCount_ = pageCount_;
      if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
        to_bitField0_ |= 0x00200000;
      }
      result.pageIndex_ = pageIndex_;
      if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
        to_bitField0_ |= 0x00400000;
      }
      result.totalBytes_ = totalBytes_;
      if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
        to_bitField0_ |= 0x00800000;
      }
      result.widthPx_ = widthPx_;
      if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
        to_bitField0_ |= 0x01000000;
      }
      result.heightPx_ = heightPx_;
      if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
        to_bitField0_ |= 0x02000000;
      }
      result.depthPx_ = depthPx_;
      if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
        to_bitField0_ |= 0x04000000;
      }
      result.scaleX_ = scaleX_;
      if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
        to_bitField0_ |= 0x08000000;
      }
      result.scaleY_ = scaleY_;
      if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
        to_bitField0_ |= 0x10000000;
      }
      result.scaleZ_ = scaleZ_;
      if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
        to_bitField0_ |= 0x20000000;
      }
      result.opacity_ = opacity_;
      if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
        to_bitField0_ |= 0x40000000;
      }
      result.sixteenthString_ = sixteenthString_;
      if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
        to_bitField0_ |= 0x80000000;
      }
      result.flags_ = flags_;
      if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
        to_bitField1_ |= 0x00000001;
      }
      result.pinned_ = pinned_;
      if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
        to_bitField1_ |= 0x00000002;
      }
      result.primary_ = primary_;
      if (((from_bitField1_ & 0x00000004) == 0x00000004)) {
        to_bitField1_ |= 0x00000004;
      }
      result.secondary_ = secondary_;
      if (((from_bitField1_ & 0x00000008) == 0x00000008)) {
        to_bitField1_ |= 0x00000008;
      }
      result.bufferSize_ = bufferSize_;
      if (((from_bitField1_ & 0x00000010) == 0x00000010)) {
        to_bitField1_ |= 0x00000010;
      }
      result.bufferCount_ = bufferCount_;
      if (((from_bitField1_ & 0x00000020) == 0x00000020)) {
        to_bitField1_ |= 0x00000020;
      }
      result.deadline_ = deadline_;
      if (((from_bitField1_ & 0x00000040) == 0x00000040)) {
        to_bitField1_ |= 0x00000040;
      }
      result.enabled_ = enabled_;
      if (((from_bitField1_ & 0x00000080) == 0x00000080)) {
        to_bitField1_ |= 0x00000080;
      }
      result.seventeenthString_ = seventeenthString_;
      if (((from_bitField1_ & 0x00000100) == 0x00000100)) {
        to_bitField1_ |= 0x00000100;
      }
      result.visible_ = visible_;
      if (((from_bitField1_ & 0x00000200) == 0x00000200)) {
        to_bitField1_ |= 0x00000200;
      }
      result.eighteenthString_ = eighteenthString_;
      // The builder gives its list to the result and clears its mutable bit, so a later add
      // through ensureItemsIsMutable goes into a new k, not into the object the result now holds.
      if (((bitField1_ & 0x00000400) == 0x00000400)) {
        items_ = items_.b();
        bitField1_ = (bitField1_ & ~0x00000400);
      }
      // The result and the builder now refer to the same items object.
      result.items_ = items_;
      // The builder keeps the items' mutability in bit 0x400, so the later bits shift by one.
      if (((from_bitField1_ & 0x00000800) == 0x00000800)) {
        to_bitField1_ |= 0x00000400;
      }
      result.timeoutMs_ = timeoutMs_;
      if (((from_bitField1_ & 0x00001000) == 0x00001000)) {
        to_bitField1_ |= 0x00000800;
      }
      result.flagged_ = flagged_;
      if (((from_bitField1_ & 0x00002000) == 0x00002000)) {
        to_bitField1_ |= 0x00001000;
      }
      result.ratioY_ = ratioY_;
      if (((from_bitField1_ & 0x00004000) == 0x00004000)) {
        to_bitField1_ |= 0x00002000;
      }
      result.ratio_ = ratio_;
      if (((from_bitField1_ & 0x00008000) == 0x00008000)) {
        to_bitField1_ |= 0x00004000;
      }
      result.flagEnabled_ = flagEnabled_;
      // Both bit words are stored last, after every value is in place.
      result.bitField0_ = to_bitField0_;
      result.bitField1_ = to_bitField1_;
      return result;
    }

    /**
     * buildPartial clears this builder's items mutable bit. Both builders then start from the same
     * list, and each creates its own k before adding to it.
     */
    private Builder copy() {
      Builder builder = new Builder();
      builder.mergeFrom(buildPartial());
      return builder;
    }

    @Override
    public final Object clone() {
      // Returns a new Builder with the same set fields, items and unknown fields. The result is
      // not a field-by-field clone of this object.
      return copy();
    }

	/**
	 * Copies only what the other record marks as set, so values it lacks remain. For example, a
	 * builder with rank 5 merged with a record that has only pageCount 2 ends with rank 5 and
	 * pageCount 2.
	 */
	public final Builder mergeFrom(ProtoRecord other) {
      // The shared default has no presence bits and no items, so merging it would copy no field;
      // the identity check skips that work.
      if (other == getDefaultInstance()) return this;
      if (other.hasId()) {
        setId(other.getId());
      }
      if (other.hasStartTime()) {
        setStartTime(other.getStartTime());
      }
      if (other.hasFirstString()) {
        // Sets the bit and the raw value directly instead of calling setFirstString, which takes
        // only a String, because a parsed record holds a d_2 here.
        bitField0_ |= 0x00000004;
        firstString_ = other.firstString_;

      }
      if (other.hasSecondString()) {
        bitField0_ |= 0x00000008;
        secondString_ = other.secondString_;

      }
      if (other.hasThirdString()) {
        bitField0_ |= 0x00000010;
        thirdString_ = other.thirdString_;

      }
      if (other.hasFourthString()) {
        bitField0_ |= 0x00000020;
        fourthString_ = other.fourthString_;

      }
      if (other.hasFifthString()) {
        bitField0_ |= 0x00000040;
        fifthString_ = other.fifthString_;

      }
      if (other.hasSixthString()) {
        bitField0_ |= 0x00000080;
        sixthString_ = other.sixthString_;

      }
      if (other.hasSeventhString()) {
        bitField0_ |= 0x00000100;
        seventhString_ = other.seventhString_;

      }
      if (other.hasMinLevel()) {
        // Number, flag and bytes fields go through their setters, which mark the same bits the
        // direct string assignments do.
        setMinLevel(other.getMinLevel());
      }
      if (other.hasMaxLevel()) {
        setMaxLevel(other.getMaxLevel());
      }
      if (other.hasEighthString()) {
        bitField0_ |= 0x00000800;
        eighthString_ = other.eighthString_;

      }
      if (other.hasNinthString()) {
        bitField0_ |= 0x00001000;
        ninthString_ = other.ninthString_;

      }
      if (other.hasTenthString()) {
        bitField0_ |= 0x00002000;
        tenthString_ = other.tenthString_;

      }
      if (other.hasEleventhString()) {
        bitField0_ |= 0x00004000;
        eleventhString_ = other.eleventhString_;

      }
      if (other.hasTwelfthString()) {
        bitField0_ |= 0x00008000;
        twelfthString_ = other.twelfthString_;

      }
      if (other.hasThirteenthString()) {
        bitField0_ |= 0x00010000;
        thirteenthString_ = other.thirteenthString_;

      }
      if (other.hasFourteenthString()) {
        bitField0_ |= 0x00020000;
        fourteenthString_ = other.fourteenthString_;

      }
      if (other.hasRank()) {
        setRank(other.getRank());
      }
      if (other.hasFifteenthString()) {
        bitField0_ |= 0x00080000;
        fifteenthString_ = other.fifteenthString_;

      }
      if (other.hasPageCount()) {
        setPageCount(other.getPageCount());
      }
      if (other.hasPageIndex()) {
        setPageIndex(other.getPageIndex());
      }
      if (other.hasTotalBytes()) {
        setTotalBytes(other.getTotalBytes());
      }
      if (other.hasWidthPx()) {
        setWidthPx(other.getWidthPx());
      }
      if (other.hasHeightPx()) {
        setHeightPx(other.getHeightPx());
      }
      if (other.hasDepthPx()) {
        setDepthPx(other.getDepthPx());
      }
      if (other.hasScaleX()) {
        setScaleX(other.getScaleX());
      }
      if (other.hasScaleY()) {
        setScaleY(other.getScaleY());
      }
      if (other.hasScaleZ()) {
        setScaleZ(other.getScaleZ());
      }
      if (other.hasOpacity()) {
        setOpacity(other.getOpacity());
      }
      if (other.hasSixteenthString()) {
        bitField0_ |= 0x40000000;
        sixteenthString_ = other.sixteenthString_;

      }
      if (other.hasFlags()) {
        setFlags(other.getFlags());
      }
      if (other.hasPinned()) {
        bitField1_ |= 0x00000001;
        pinned_ = other.pinned_;

      }
      if (other.hasPrimary()) {
        setPrimary(other.getPrimary());
      }
      if (other.hasSecondary()) {
        setSecondary(other.getSecondary());
      }
      if (other.hasBufferSize()) {
        setBufferSize(other.getBufferSize());
      }
      if (other.hasBufferCount()) {
        setBufferCount(other.getBufferCount());
      }
      if (other.hasDeadline()) {
        setDeadline(other.getDeadline());
      }
      if (other.hasEnabled()) {
        setEnabled(other.getEnabled());
      }
      if (other.hasSeventeenthString()) {
        bitField1_ |= 0x00000080;
        seventeenthString_ = other.seventeenthString_;

      }
      if (other.hasVisible()) {
        setVisible(other.getVisible());
      }
      if (other.hasEighteenthString()) {
        bitField1_ |= 0x00000200;
        eighteenthString_ = other.eighteenthString_;

      }
      // If this builder has no items, it takes the other record's list object and clears its
      // mutable bit, so a later add first makes its own k. Otherwise the other entries are
      // appended: [a] merged with [b, c] gives [a, b, c].
      if (!other.items_.isEmpty()) {
        if (items_.isEmpty()) {
          items_ = other.items_;
          bitField1_ = (bitField1_ & ~0x00000400);
        } else {
          ensureItemsIsMutable();
          items_.addAll(other.items_);
        }

      }
      if (other.hasTimeoutMs()) {
        // From here on the setters use the builder's shifted bits. For example, setTimeoutMs marks
        // 0x800, even though the record tested 0x400.
        setTimeoutMs(other.getTimeoutMs());
      }
      if (other.hasFlagged()) {
        setFlagged(other.isFlagged());
      }
      if (other.hasRatioY()) {
        setRatioY(other.getRatioY());
      }
      if (other.hasRatio()) {
        setRatio(other.getRatio());
      }
      if (other.hasFlagEnabled()) {
        setFlagEnabled(other.getFlagEnabled());
      }
      // Appends the other message's unknown fields to this builder's.
      a(b().a(other.unknownFields));
      // Returns the same builder so calls can be chained, including after newBuilder(prototype).
      return this;
    }
  }
	
  static {
    // The no-arg constructor leaves items_ null, and c() and a() call items_.size() whatever the
    // bits say. initFields must therefore run before the default instance is used.
    defaultInstance = new ProtoRecord();
    defaultInstance.initFields();
  }
	
}
