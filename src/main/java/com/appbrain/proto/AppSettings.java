/*
 * Holds a seven-field message and converts it to and from the protocol buffer wire format. A
 * parsing constructor reads tagged fields from an input stream, while a(output) and c() write the
 * message back and compute its encoded size. Presence of each optional field is tracked by bits in
 * bitField0_, and the two repeated string lists are passed through b() once parsing or building
 * ends. Instances are assembled by the nested Builder, which keeps its own bit layout and
 * copy-on-write lists, and remaps those bits to the message layout in buildPartial. A shared
 * default instance, created in the static block, stands for an empty message and is skipped when
 * merging.
 */
package com.appbrain.proto;

public final class AppSettings extends com.appbrain.b.h implements AppSettingsOrBuilder {
  // Use AppSettings.newBuilder() to construct.
  private AppSettings(com.appbrain.b.h.a_2 builder) {
    super((byte) 0);
    this.unknownFields = builder.b();
  }
  /**
   * Package-visible overload; the byte argument is never read and only selects this signature.
   */
  AppSettings(com.appbrain.b.h.a_2 builder, byte ignored) {
    this(builder);
  }
  private AppSettings() { this.unknownFields = com.appbrain.b.d_2.a; }
  
  /**
   * Shared empty instance, set in the static block at the end of the class; mergeFrom compares
   * against it by identity.
   */
  private static final AppSettings defaultInstance;
  public static AppSettings getDefaultInstance() {
    return defaultInstance;
  }
  
  private final com.appbrain.b.d_2 unknownFields;
  /**
   * Parses from input field by field until a zero tag, or until input.a signals a stop. Each case
   * value is the field number times eight plus the wire type, e.g. 34 = 4*8+2 for the
   * length-delimited label and 40 = 5*8+0 for the varint timestamp.
   */
  private AppSettings(
      com.appbrain.b.e_2 input,
      com.appbrain.b.g extensionRegistry)
      throws com.appbrain.b.j {
    initFields();
    // Bits 0x02 and 0x04 here only record that the item and tag lists were replaced by new k
    // instances during this parse; they are not presence bits.
    int mutable_bitField0_ = 0;
    com.appbrain.b.d_2.b_2 unknownFields =
        com.appbrain.b.d_2.g();
    com.appbrain.b.f_2 output = com.appbrain.b.f_2.a(
        unknownFields);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Any tag not handled by the other cases goes to input.a together with the output
          // stream, and parsing ends when that call returns false. Placing default first does not
          // change which case matches.
          default: {
            if (!input.a(tag, output)) {
              done = true;
            }
            break;
          }
          case 10: {
            ProtoRecord.Builder subBuilder = null;
            // When field 1 occurs more than once, the new value is merged onto the earlier one
            // instead of replacing it, so subfields set only in the first copy survive.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
              subBuilder = settings_.toBuilder();
            }
            settings_ = (ProtoRecord) input.a(ProtoRecord.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(settings_);
              settings_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000001;
            break;
          }
          // Each occurrence of tag 18 appends one string, so three items arrive as three separate
          // entries.
          case 18: {
            com.appbrain.b.d_2 bs = input.f();
            // The list starts as the shared k.a constant, so a new k is created before the first
            // element is added; the tag case below follows the same rule.
            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
              itemList_ = new com.appbrain.b.k();
              mutable_bitField0_ |= 0x00000002;
            }
            itemList_.a(bs);
            break;
          }
          case 26: {
            com.appbrain.b.d_2 bs = input.f();
            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
              tagList_ = new com.appbrain.b.k();
              mutable_bitField0_ |= 0x00000004;
            }
            tagList_.a(bs);
            break;
          }
          case 34: {
            com.appbrain.b.d_2 bs = input.f();
            bitField0_ |= 0x00000002;
            label_ = bs;
            break;
          }
          case 40: {
            bitField0_ |= 0x00000004;
            timestamp_ = input.c();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000008;
            priority_ = input.d();
            break;
          }
          case 56: {
            bitField0_ |= 0x00000010;
            enabled_ = input.e();
            break;
          }
        }
      }
    } catch (com.appbrain.b.j e) {
      // Both failure paths pass this partly filled instance to the exception's a method before
      // rethrowing; an IOException is first wrapped in j.
      throw e.a(this);
    } catch (java.io.IOException e) {
      throw new com.appbrain.b.j(
          e.getMessage()).a(this);
    } finally {
      // Runs even when parsing fails, so lists created during the parse still go through b() and
      // the unknown fields are still stored.
      if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
        itemList_ = itemList_.b();
      }
      if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
        tagList_ = tagList_.b();
      }
      // An IOException from output.a() is ignored, and the inner finally stores unknownFields
      // regardless.
      try {
        output.a();
      } catch (java.io.IOException e) {
      } finally {
        this.unknownFields = unknownFields.a();
      }
    }
  }
  AppSettings(
      com.appbrain.b.e_2 input,
      com.appbrain.b.g extensionRegistry,
      byte ignored)
      throws com.appbrain.b.j {
    this(input, extensionRegistry);
  }
  public static com.appbrain.b.p PARSER = new AppSettingsParser();
  
  /**
   * Message presence bits: 0x01 settings, 0x02 label, 0x04 timestamp, 0x08 priority, 0x10 enabled.
   * The Builder uses a different layout.
   */
  private int bitField0_;
  // optional settings = 1;
  private ProtoRecord settings_;
  public boolean hasSettings() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public ProtoRecord getSettings() {
    return settings_;
  }
  
  // repeated string item = 2;
  private com.appbrain.b.l itemList_;
  
  // repeated string tag = 3;
  private com.appbrain.b.l tagList_;
  
  // optional string label = 4;
  private Object label_;
  public boolean hasLabel() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  /**
   * label_ holds either a String or a d_2. A String is converted once and the result is stored
   * back, so later calls take the else branch.
   */
  private com.appbrain.b.d_2 getLabelBytes() {
    Object ref = label_;
    if (ref instanceof String) {
      com.appbrain.b.d_2 b = 
          com.appbrain.b.d_2.a((String) ref);
      label_ = b;
      return b;
    } else {
      return (com.appbrain.b.d_2) ref;
    }
  }
  
  // optional timestamp = 5;
  private long timestamp_;

  public boolean hasTimestamp() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getTimestamp() {
    return timestamp_;
  }

  // optional priority = 6;
  private int priority_;

  public boolean hasPriority() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  public int getPriority() {
    return priority_;
  }
  
  // optional bool enabled = 7;
  private boolean enabled_;
  public boolean hasEnabled() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public boolean getEnabled() {
    return enabled_;
  }
  
  /**
   * Sets the values reported when a field is absent; the parsing constructor calls it before
   * reading, so any field not read keeps these values.
   */
  private void initFields() {
    settings_ = ProtoRecord.getDefaultInstance();
    itemList_ = com.appbrain.b.k.a;
    tagList_ = com.appbrain.b.k.a;
    label_ = "";
    timestamp_ = 0L;
    priority_ = 0;
    enabled_ = false;
  }
  private byte memoizedIsInitialized = -1;
  /**
   * Caches the result in memoizedIsInitialized; with no fields to check, the first call stores 1
   * and every call returns true.
   */
  @Override
  public final boolean e() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * Writes each set optional field in field-number order, writes every list element as its own
   * field 2 or 3 entry, then writes the stored unknown fields. Calling c() first fills the size
   * cache before writing.
   */
  @Override
  public final void a(com.appbrain.b.f_2 output)
                      throws java.io.IOException {
    c();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, settings_);
    }
    for (int i = 0; i < itemList_.size(); i++) {
      output.a(2, itemList_.a(i));
    }
    for (int i = 0; i < tagList_.size(); i++) {
      output.a(3, tagList_.a(i));
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(4, getLabelBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(5, timestamp_);
    }
    if (hasPriority()) {
      output.a(6, priority_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(7, enabled_);
    }
    output.c(unknownFields);
  }
  
  /**
   * Holds -1 until c() first runs; after that, c() returns the stored value without recomputing
   * it.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.appbrain.b.f_2
        .b(1, settings_);
    }
    {
      // Element bytes are summed first, then one byte per element is added for the tag, because
      // tags 18 and 26 each fit in a single byte; three items add 3 bytes of tags.
      int dataSize = 0;
      for (int i = 0; i < itemList_.size(); i++) {
        dataSize += com.appbrain.b.f_2
          .b(itemList_.a(i));
      }
      size += dataSize;
      size += 1 * itemList_.size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < tagList_.size(); i++) {
        dataSize += com.appbrain.b.f_2
          .b(tagList_.a(i));
      }
      size += dataSize;
      size += 1 * tagList_.size();
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.appbrain.b.f_2
        .b(4, getLabelBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.appbrain.b.f_2
        .b(5, timestamp_);
    }
    if (hasPriority()) {
      size += com.appbrain.b.f_2
        .c(6, priority_);
    }
    // Sized from the field number alone, because the bool value is not passed, so true and false
    // count the same.
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.appbrain.b.f_2
        .b(7);
    }
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static Builder newBuilder() { return Builder.create(); }
  
  /**
   * Returns a new Builder pre-filled from this message through mergeFrom.
   */
  @Override
  public final com.appbrain.b.n.a_2 d() {
    Builder builder = Builder.create();
    builder.mergeFrom(this);
    return builder;
  }
  /**
   * Collects field values before an AppSettings is created; both lists start as the shared k.a and
   * are copied on the first add.
   */
  public static final class Builder extends
      com.appbrain.b.h.a_2
      implements AppSettingsOrBuilder {
    
    // Construct using com.appbrain.proto.AppSettings.newBuilder()
    private Builder() {
    }
    private static Builder create() {
      return new Builder();
    }
    
    @Override
    public final Object clone() {
      // Copies by building a partial message and merging it into a fresh builder, so the clone
      // shares lists with this builder until either side adds.
      return create().mergeFrom(buildPartial());
    }
    
    /**
     * Wraps buildPartial with the e() check and throws s if that check fails.
     */
    public AppSettings build() {
      AppSettings result = buildPartial();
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
     * Shifts the builder's presence bits into the message layout, e.g. builder 0x20 (priority)
     * becomes message 0x08; the list bits are not copied. Presence is read from from_bitField0_, a
     * snapshot taken before the list bits are cleared below.
     */
    private AppSettings buildPartial() {
      AppSettings result = new AppSettings(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.settings_ = settings_;
      // The list goes through b() and is handed to the result. Its owned bit is then cleared, so a
      // later addItem copies it instead of changing the list the built message now holds.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        itemList_ = itemList_.b();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.itemList_ = itemList_;
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        tagList_ = tagList_.b();
        bitField0_ = (bitField0_ & ~0x00000004);
      }
      result.tagList_ = tagList_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000002;
      }
      result.label_ = label_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000004;
      }
      result.timestamp_ = timestamp_;
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000008;
      }
      result.priority_ = priority_;
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000010;
      }
      result.enabled_ = enabled_;
      result.bitField0_ = to_bitField0_;
      return result;
    }
    
    /**
     * Optional fields set in other overwrite this builder's values. The exception is settings,
     * which is merged when both sides hold a non-default one. Lists are appended.
     */
    public Builder mergeFrom(AppSettings other) {
      if (other == AppSettings.getDefaultInstance()) return this;
      if (other.hasSettings()) {
        ProtoRecord settings = other.getSettings();
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            settings_ != ProtoRecord.getDefaultInstance()) {
          ProtoRecord.Builder subBuilder = ProtoRecord.newBuilder(settings_);
          subBuilder.mergeFrom(settings);
          settings = subBuilder.buildPartial();
        }
        settings_ = settings;
        bitField0_ |= 0x00000001;
      }
      // If this builder's list is empty, other's list is shared rather than copied and the owned
      // bit is cleared, so the next add makes a private copy; otherwise elements are appended to
      // an owned copy.
      if (!other.itemList_.isEmpty()) {
        if (itemList_.isEmpty()) {
          itemList_ = other.itemList_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureItemListIsMutable();
          itemList_.addAll(other.itemList_);
        }
      }
      if (!other.tagList_.isEmpty()) {
        if (tagList_.isEmpty()) {
          tagList_ = other.tagList_;
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          ensureTagListIsMutable();
          tagList_.addAll(other.tagList_);
        }
      }
      if (other.hasLabel()) {
        bitField0_ |= 0x00000008;
        label_ = other.label_;
      }
      if (other.hasTimestamp()) {
        setTimestamp(other.getTimestamp());
      }
      if (other.hasPriority()) {
        setPriority(other.getPriority());
      }
      if (other.hasEnabled()) {
        setEnabled(other.getEnabled());
      }
      a(b().a(other.unknownFields));
      return this;
    }
    
    /**
     * Builder bits: 0x01 settings, 0x02 and 0x04 mark the item and tag lists as owned copies, 0x08
     * label, 0x10 timestamp, 0x20 priority, 0x40 enabled.
     */
    private int bitField0_;
    
    // optional settings = 1;
    private ProtoRecord settings_ = ProtoRecord.getDefaultInstance();
    public Builder setSettings(ProtoRecord value) {
      if (value == null) {
        throw new NullPointerException();
      }
      settings_ = value;
      
      bitField0_ |= 0x00000001;
      return this;
    }
    
    // repeated string item = 2;
    private com.appbrain.b.l itemList_ = com.appbrain.b.k.a;
    /**
     * Copy-on-write: replaces a shared list with a new k copy once, then sets 0x02 so later adds
     * reuse that copy.
     */
    private void ensureItemListIsMutable() {
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        itemList_ = new com.appbrain.b.k(itemList_);
        bitField0_ |= 0x00000002;
      }
    }
    public Builder addItem(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemListIsMutable();
      itemList_.add(value);
      
      return this;
    }
    
    // repeated string tag = 3;
    private com.appbrain.b.l tagList_ = com.appbrain.b.k.a;
    private void ensureTagListIsMutable() {
      if (!((bitField0_ & 0x00000004) == 0x00000004)) {
        tagList_ = new com.appbrain.b.k(tagList_);
        bitField0_ |= 0x00000004;
      }
    }
    public Builder addTag(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagListIsMutable();
      tagList_.add(value);
      
      return this;
    }
    
    // optional string label = 4;
    private Object label_ = "";
    
    public Builder setLabel(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      label_ = value;
      
      return this;
    }

    // optional timestamp = 5;
    private long timestamp_;
    public Builder setTimestamp(long value) {
      bitField0_ |= 0x00000010;
      timestamp_ = value;
      
      return this;
    }

    // optional priority = 6;
    private int priority_;
    /**
     * The builder's own presence check, using its 0x20 bit rather than the message's 0x08.
     */
    public boolean hasPriority() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getPriority() {
      return priority_;
    }
    public Builder setPriority(int value) {
      bitField0_ |= 0x00000020;
      priority_ = value;

      return this;
    }
    
    // optional bool enabled = 7;
    private boolean enabled_ ;
    public Builder setEnabled(boolean value) {
      bitField0_ |= 0x00000040;
      enabled_ = value;
      
      return this;
    }
  }
  
  static {
    // Uses the private no-argument constructor, which sets no presence bits, then fills in the
    // default field values.
    defaultInstance = new AppSettings();
    defaultInstance.initFields();
  }
}
