/*
 * Holds an immutable result message with two repeated NamedValue lists, items (field 1) and extras
 * (field 2), and two booleans, flagged (field 3) and complete (field 4). The stream constructor
 * appends each entry to a list it owns and wraps both lists read-only in its finally block.
 * Builder.mergeFrom combines messages: it adopts another message's list when its own is empty and
 * otherwise copies into an owned ArrayList before appending. buildPartial wraps owned lists
 * read-only before handing them to the new message. ResultWrapper uses newBuilder(prototype),
 * mergeFrom and buildPartial to combine repeated result fields.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResultList extends h implements ResultListOrBuilder {
  public static p PARSER = new ResultListParser();

  private final d_2 unknownFields;

  private ResultList() {
    unknownFields = d_2.a;
  }
  
  private ResultList(h.a_2 builder) {
    super((byte) 0);
    unknownFields = builder.b();
  }

  ResultList(h.a_2 builder, byte unused) {
    this(builder);
  }
  
  // Reads fields up to the end tag; the repeated lists are made read-only afterwards.
  private ResultList(e_2 input,
      g extensionRegistry) throws j {
    initFields();
    // Records which lists this parse has replaced with its own ArrayList: 0x01 for items, 0x02 for
    // extras.
    int mutable_bitField = 0;
    d_2.b_2 unknownFieldsBuilder =
        d_2.g();
    f_2 output =
        f_2.a(unknownFieldsBuilder);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        // Case values are the field number times 8 plus a wire type: 10 = 1*8+2 (items), 18 =
        // 2*8+2 (extras), 24 = 3*8+0 (flagged), 32 = 4*8+0 (complete).
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // A false return from input.a ends the loop. The unmatched tag is handed to output
            // over unknownFieldsBuilder.
            if (!input.a(tag, output)) {
              done = true;
            }
            break;
          }
          case 10: {
            // The first items entry swaps the shared empty default for a new ArrayList. Later
            // entries append to that list.
            if (!((mutable_bitField & 0x00000001) == 0x00000001)) {
              items =
                  new ArrayList<>();
              mutable_bitField |= 0x00000001;
            }
            items.add(
                input.a(NamedValue.PARSER, extensionRegistry));
            break;
          }
          case 18: {
            if (!((mutable_bitField & 0x00000002) == 0x00000002)) {
              extras =
                  new ArrayList<>();
              mutable_bitField |= 0x00000002;
            }
            extras.add(
                input.a(NamedValue.PARSER, extensionRegistry));
            break;
          }
          case 24: {
            bitField |= 0x00000001;
            flagged = input.e();
            break;
          }
          case 32: {
            bitField |= 0x00000002;
            complete = input.e();
            break;
          }
        }
      }
    } catch (j e) {
      throw e.a(this);
    } catch (IOException e) {
      throw new j(
          e.getMessage()).a(this);
    } finally {
      // Runs on success and failure alike. Only lists filled in this parse are wrapped, and
      // untouched ones keep the empty default.
      if (((mutable_bitField & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
      }
      if (((mutable_bitField & 0x00000002) == 0x00000002)) {
        extras = Collections.unmodifiableList(extras);
      }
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

  ResultList(e_2 input, g extensionRegistry, byte unused) throws j {
    this(input, extensionRegistry);
  }
  
  /**
   * Presence bits cover only the booleans: 0x01 flagged, 0x02 complete. The lists have no bit, and
   * an empty list is simply written as nothing.
   */
  private int bitField;
  private List items;
  
  /**
   * Returns the stored list itself. That list is read-only or the empty default, so callers cannot
   * change the message through it.
   */
  public final List getItemsList() {
    return items;
  }
  
  public final int getItemsCount() {
    return items.size();
  }
  private List extras;
  
  public final List getExtrasList() {
    return extras;
  }
  
  public final int getExtrasCount() {
    return extras.size();
  }
  private boolean flagged;
  
  public final boolean hasFlagged() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  public final boolean isFlagged() {
    return flagged;
  }
  private boolean complete;
  
  public final boolean hasComplete() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  
  public final boolean getComplete() {
    return complete;
  }
  
  private void initFields() {
    items = Collections.emptyList();
    extras = Collections.emptyList();
    flagged = false;
    complete = false;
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
    // Every entry of items, then every entry of extras, is written under its field number,
    // followed by the present booleans and then unknown fields.
    for (int i = 0; i < items.size(); i++) {
      output.a(1, (n) items.get(i));
    }
    for (int i = 0; i < extras.size(); i++) {
      output.a(2, (n) extras.get(i));
    }
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(3, flagged);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(4, complete);
    }
    output.c(unknownFields);
  }
  
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    // -1 means the size has not been computed yet. Later calls reuse the stored value.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += f_2
        .b(1, (n) items.get(i));
    }
    for (int i = 0; i < extras.size(); i++) {
      size += f_2
        .b(2, (n) extras.get(i));
    }
    // The boolean fields are sized from the field number alone.
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += f_2
        .b(3);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += f_2
        .b(4);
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
  
  /**
   * Starts a builder already merged with prototype. ResultWrapper uses this when a result field
   * appears more than once.
   */
  public static Builder newBuilder(ResultList prototype) {
    return new Builder().mergeFrom(prototype);
  }
  
  public static final class Builder extends
      h.a_2 implements ResultListOrBuilder {
    
    private Builder() {}

    /**
     * Builder bits: 0x01 means items is an owned ArrayList, 0x02 means extras is owned, 0x04
     * flagged is set, 0x08 complete is set.
     */
    private int bitField;
    
    private List items = Collections.emptyList();
    
    private List extras = Collections.emptyList();
    
    private boolean flagged ;
    
    private boolean complete ;
    
    public final Builder mergeFrom(ResultList other) {
      if (other == getDefaultInstance()) return this;
      // An empty builder list adopts other's read-only list and clears the ownership bit. A
      // non-empty one is copied to an owned ArrayList (once) and then gets other's entries
      // appended. Example: 2 items merged with 3 items give an owned list of 5.
      if (!other.items.isEmpty()) {
        if (items.isEmpty()) {
          items = other.items;
          bitField = (bitField & ~0x00000001);
        } else {
          if (!((bitField & 0x00000001) == 0x00000001)) {
            items = new ArrayList<>(items);
            bitField |= 0x00000001;
          }
          items.addAll(other.items);
        }
        
      }
      if (!other.extras.isEmpty()) {
        if (extras.isEmpty()) {
          extras = other.extras;
          bitField = (bitField & ~0x00000002);
        } else {
          if (!((bitField & 0x00000002) == 0x00000002)) {
            extras = new ArrayList<>(extras);
            bitField |= 0x00000002;
          }
          extras.addAll(other.extras);
        }
        
      }
      if (other.hasFlagged()) {
        boolean value = other.isFlagged();
        bitField |= 0x00000004;
        flagged = value;
      }
      if (other.hasComplete()) {
        boolean value = other.getComplete();
        bitField |= 0x00000008;
        complete = value;
      }
      a(b().a(other.unknownFields));
      return this;
    }
    
    public final ResultList buildPartial() {
      ResultList result = new ResultList(this);
      // Example: builder bits 0x0D (items owned, flagged, complete) give message bits 0x03, with
      // items wrapped read-only on the way.
      int from_bitField = bitField;
      int to_bitField = 0;
      // Wrapping and clearing bit 0x01 lets the message share the list. The next merge through
      // this builder copies it before appending.
      if (((bitField & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
        bitField = (bitField & ~0x00000001);
      }
      result.items = items;
      if (((bitField & 0x00000002) == 0x00000002)) {
        extras = Collections.unmodifiableList(extras);
        bitField = (bitField & ~0x00000002);
      }
      result.extras = extras;
      if (((from_bitField & 0x00000004) == 0x00000004)) {
        to_bitField |= 0x00000001;
      }
      result.flagged = flagged;
      if (((from_bitField & 0x00000008) == 0x00000008)) {
        to_bitField |= 0x00000002;
      }
      result.complete = complete;
      result.bitField = to_bitField;
      return result;
    }
    
    @Override
    public final Object clone() {
      // Copies through buildPartial and a new Builder. This also wraps this builder's owned lists
      // read-only.
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final n d() {
      // Builds and then runs the initialization check, which always passes for this message.
      ResultList result = buildPartial();
      if (!result.e()) {
        throw new s();
      }
      return result;
    }
    
  }
  private static final ResultList defaultInstance;
  public static ResultList getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    // Created once when the class loads. mergeFrom compares against it by reference.
    defaultInstance = new ResultList();
    defaultInstance.initFields();
  }
  
}
