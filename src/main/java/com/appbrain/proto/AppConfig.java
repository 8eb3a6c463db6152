/*
 * Holds an immutable configuration message with five fields: a ProtoRecord settings record (field
 * 1), two booleans, debugMode (field 2) and verbose (field 4), and repeated TrackingRequest
 * entries (field 3) and TrackingEvent entries (field 5). Instances come from one of two paths.
 * parseFrom hands a stream to PARSER, which leads to the stream constructor. Builder's setters and
 * adders fill its own fields, and buildPartial then copies them into a new AppConfig. Each
 * singular field's presence is one bit in bitField. The same bits decide what c() counts and what
 * a(output) writes, so the two methods must stay in step.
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppConfig extends h implements AppConfigOrBuilder {
  /**
   * parseFrom goes through this field. The nested message fields are read through the PARSER
   * fields of their own classes.
   */
  public static p PARSER = new AppConfigParser();

  /**
   * Filled from unknownFieldsBuilder, which backs the output that the stream constructor hands
   * unmatched tags to. a(output) writes it after every known field.
   */
  private final d_2 unknownFields;

  /**
   * Used only by the static block, which then calls initFields to give the default instance its
   * field defaults.
   */
  private AppConfig() {
    unknownFields = d_2.a;
  }
  
  /**
   * Only unknownFields is taken here. Builder.buildPartial fills in the presence bits and field
   * values right after this returns.
   */
  private AppConfig(h.a_2 builder) {
    super((byte) 0);
    unknownFields = builder.b();
  }

  AppConfig(h.a_2 builder, byte unused) {
    this(builder);
  }
  
  // Reads fields up to the end tag; a repeated settings field is merged into the earlier one
  // and the repeated lists are made read-only afterwards.
  private AppConfig(e_2 input,
      g extensionRegistry) throws j {
    // Defaults go in first, so fields absent from the stream keep the empty lists and the default
    // record instead of null.
    initFields();
    // Records which repeated lists this parse has already replaced with its own ArrayList: 0x04
    // for requests, 0x10 for events. It is separate from bitField and is used only inside this
    // constructor.
    int mutable_bitField = 0;
    d_2.b_2 unknownFieldsBuilder =
        d_2.g();
    f_2 output =
        f_2.a(unknownFieldsBuilder);
    try {
      boolean done = false;
      while (!done) {
        // Each case value is the field number times 8 plus a wire type: 10 = 1*8+2 (settings), 16
        // = 2*8+0 (debugMode), 26 = 3*8+2 (requests), 32 = 4*8+0 (verbose), 42 = 5*8+2 (events).
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // A tag that matches no case goes to input.a together with output, the writer over
            // unknownFieldsBuilder. A false return ends the loop.
            if (!input.a(tag, output)) {
              done = true;
            }
            break;
          }
          case 10: {
            ProtoRecord.Builder subBuilder = null;
            // Bit 0x01 is set only after a first settings field has been read. So only a second or
            // later occurrence gets a builder, seeded from the value read so far.
            if (((bitField & 0x00000001) == 0x00000001)) {
              subBuilder = ProtoRecord.newBuilder(settings);
            }
            // The record just read replaces settings. When a builder was seeded, the next step
            // folds this record into the earlier content.
            settings = (ProtoRecord) input.a(ProtoRecord.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(settings);
              settings = subBuilder.buildPartial();
            }
            bitField |= 0x00000001;
            break;
          }
          case 16: {
            bitField |= 0x00000002;
            debugMode = input.e();
            break;
          }
          case 26: {
            // The first requests entry swaps the shared empty default for a new ArrayList. Later
            // entries append to that same list.
            if (!((mutable_bitField & 0x00000004) == 0x00000004)) {
              requests =
                  new ArrayList<>();
              mutable_bitField |= 0x00000004;
            }
            requests.add(
                input.a(TrackingRequest.PARSER, extensionRegistry));
            break;
          }
          case 32: {
            bitField |= 0x00000004;
            verbose = input.e();
            break;
          }
          case 42: {
            // Same pattern as requests, but with its own bit 0x10, so the two lists are replaced
            // independently.
            if (!((mutable_bitField & 0x00000010) == 0x00000010)) {
              events =
                  new ArrayList<>();
              mutable_bitField |= 0x00000010;
            }
            events.add(
                input.a(TrackingEvent.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (j e) {
      // Both failure paths end in a(this). An IOException is first turned into j carrying its
      // message, so it reaches callers as j.
      throw e.a(this);
    } catch (IOException e) {
      throw new j(
          e.getMessage()).a(this);
    } finally {
      // Runs on success and failure alike. Any list this parse filled is wrapped read-only, and a
      // list it never touched keeps the empty default from initFields.
      if (((mutable_bitField & 0x00000004) == 0x00000004)) {
        requests = Collections.unmodifiableList(requests);
      }
      if (((mutable_bitField & 0x00000010) == 0x00000010)) {
        events = Collections.unmodifiableList(events);
      }
      try {
        output.a();
      } catch (IOException e) {
      } finally {
        // Placed in the inner finally so that the final field unknownFields is assigned even if
        // output.a() throws.
        unknownFields = unknownFieldsBuilder.a();
      }
    }
  }

  /**
   * Forwards to the private stream constructor. The byte argument is not used.
   */
  AppConfig(e_2 input, g extensionRegistry, byte unused) throws j {
    this(input, extensionRegistry);
  }
  
  /**
   * Message presence bits: 0x01 settings, 0x02 debugMode, 0x04 verbose. Example: a stream with
   * only fields 1 and 4 leaves 0x05, so hasDebugMode() is false while getDebugMode() returns the
   * default false.
   */
  private int bitField;
  private ProtoRecord settings;
  
  public final boolean hasSettings() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  public final ProtoRecord getSettings() {
    return settings;
  }
  private boolean debugMode;
  
  public final boolean hasDebugMode() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  
  public final boolean getDebugMode() {
    return debugMode;
  }
  /**
   * Holds TrackingRequest entries. It is either the shared empty default or a read-only list, so
   * the message never changes it after construction.
   */
  private List requests;
  private boolean verbose;
  
  public final boolean hasVerbose() {
    return ((bitField & 0x00000004) == 0x00000004);
  }
  
  public final boolean isVerbose() {
    return verbose;
  }
  private List events;
  
  private void initFields() {
    settings = ProtoRecord.getDefaultInstance();
    debugMode = false;
    requests = Collections.emptyList();
    verbose = false;
    events = Collections.emptyList();
  }
  private byte memoizedIsInitialized = -1;
  // There are no required fields, so the message is always initialized.
  @Override
  public final boolean e() {
    // Cached as a byte: -1 means not yet checked, 1 true, 0 false. The first call stores 1, and
    // later calls return from the cache.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public final void a(f_2 output)
                      throws IOException {
    // The size is computed and cached first. The returned value is not used by the write itself.
    c();
    // Fields go out in field-number order. Each singular field is written only when its bit is
    // set, and each list entry is written separately under its list's field number.
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(1, settings);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(2, debugMode);
    }
    for (int i = 0; i < requests.size(); i++) {
      output.a(3, (n) requests.get(i));
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.a(4, verbose);
    }
    for (int i = 0; i < events.size(); i++) {
      output.a(5, (n) events.get(i));
    }
    // Unknown fields are written last, after every known field.
    output.c(unknownFields);
  }
  
  /**
   * -1 means the size has not been computed yet. Once stored, it is reused on every call, which
   * relies on the fields not changing after construction.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int c() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += f_2
        .b(1, settings);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      // The boolean fields pass only their field number, while the message and list fields also
      // pass the value being sized.
      size += f_2
        .b(2);
    }
    for (int i = 0; i < requests.size(); i++) {
      size += f_2
        .b(3, (n) requests.get(i));
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += f_2
        .b(4);
    }
    for (int i = 0; i < events.size(); i++) {
      size += f_2
        .b(5, (n) events.get(i));
    }
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final n.a_2 d() {
    // Returns a new Builder holding a copy of this message's fields, through toBuilder.
    return toBuilder();
  }
  
  public static AppConfig parseFrom(InputStream input)
      throws j {
    return (AppConfig) PARSER.a(input);
  }
  
  public static Builder newBuilder() { return new Builder(); }
  public final Builder toBuilder() {
    Builder builder = new Builder();
    builder.mergeFrom(this);
    return builder;
  }
  
  public static final class Builder extends
      h.a_2 implements AppConfigOrBuilder {
    
    private Builder() {}

    /**
     * Builder bits differ from the message's. 0x01 is settings, 0x02 debugMode, 0x04 means
     * requests is an ArrayList this builder owns, 0x08 is verbose, and 0x10 means events is an
     * owned ArrayList.
     */
    private int bitField;
    
    private ProtoRecord settings = ProtoRecord.getDefaultInstance();
    
    /**
     * Rejecting null keeps settings non-null in every built message.
     */
    public final Builder setSettings(ProtoRecord value) {
      if (value == null) {
        throw new NullPointerException();
      }
      settings = value;
      
      bitField |= 0x00000001;
      return this;
    }
    
    private boolean debugMode ;
    
    private List requests = Collections.emptyList();
    
    /**
     * The given builder is built at once, so later changes to builderForValue do not reach this
     * list.
     */
    public final Builder addRequests(
        TrackingRequest.Builder builderForValue) {
      ensureRequestsIsMutable();
      requests.add(builderForValue.build());
      
      return this;
    }
    
    /**
     * Copy-on-write. The list may still be the empty default or a read-only list shared with a
     * message, so it is copied once into an ArrayList this builder owns, and bit 0x04 marks that.
     */
    private void ensureRequestsIsMutable() {
      if (!((bitField & 0x00000004) == 0x00000004)) {
        requests = new ArrayList<>(requests);
        bitField |= 0x00000004;
      }
    }
    
    private boolean verbose ;
    
    public final Builder setVerbose(boolean value) {
      bitField |= 0x00000008;
      verbose = value;
      
      return this;
    }
    
    private List events = Collections.emptyList();
    
    /**
     * Rejecting null keeps null entries out of events.
     */
    public final Builder addEvents(TrackingEvent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEventsIsMutable();
      events.add(value);
      
      return this;
    }
    
    private void ensureEventsIsMutable() {
      if (!((bitField & 0x00000010) == 0x00000010)) {
        events = new ArrayList<>(events);
        bitField |= 0x00000010;
      }
    }
    
    public final Builder mergeFrom(AppConfig other) {
      // The default instance has nothing to contribute, so the method returns early. The check
      // compares by reference.
      if (other == getDefaultInstance()) return this;
      if (other.hasSettings()) {
        ProtoRecord value = other.getSettings();
        // The records are merged only when this builder already holds a non-default settings
        // value. Otherwise other's record is taken as it is.
        if (((bitField & 0x00000001) == 0x00000001) &&
            settings != ProtoRecord.getDefaultInstance()) {
          ProtoRecord.Builder subBuilder = ProtoRecord.newBuilder(settings);
          subBuilder.mergeFrom(value);
          value = subBuilder.buildPartial();
        }
        settings = value;
        bitField |= 0x00000001;
      }
      if (other.hasDebugMode()) {
        boolean value = other.getDebugMode();
        bitField |= 0x00000002;
        debugMode = value;
      }
      if (!other.requests.isEmpty()) {
        // An empty builder list adopts other's read-only list and clears bit 0x04, so the next add
        // copies it instead of writing into other's list. Example: merging configs with 2 and then
        // 3 requests gives an owned ArrayList of 5.
        if (requests.isEmpty()) {
          requests = other.requests;
          bitField = (bitField & ~0x00000004);
        } else {
          ensureRequestsIsMutable();
          requests.addAll(other.requests);
        }
        
      }
      if (other.hasVerbose()) {
        setVerbose(other.isVerbose());
      }
      if (!other.events.isEmpty()) {
        // Same adopt-or-copy rule as requests, using bit 0x10.
        if (events.isEmpty()) {
          events = other.events;
          bitField = (bitField & ~0x00000010);
        } else {
          ensureEventsIsMutable();
          events.addAll(other.events);
        }
        
      }
      a(b().a(other.unknownFields));
      return this;
    }
    
    public final AppConfig build() {
      AppConfig result = buildPartial();
      // With no required fields, e() returns true, so build only adds the check step on top of
      // buildPartial.
      if (!result.e()) {
        throw new s();
      }
      return result;
    }
    
    private AppConfig buildPartial() {
      AppConfig result = new AppConfig(this);
      // Maps builder bits to message bits. 0x01 and 0x02 keep their place, 0x08 (verbose) becomes
      // 0x04, and the list-ownership bits 0x04 and 0x10 are not carried over. Example: builder
      // bits 0x0D give message bits 0x05.
      int from_bitField = bitField;
      int to_bitField = 0;
      if (((from_bitField & 0x00000001) == 0x00000001)) {
        to_bitField |= 0x00000001;
      }
      result.settings = settings;
      if (((from_bitField & 0x00000002) == 0x00000002)) {
        to_bitField |= 0x00000002;
      }
      result.debugMode = debugMode;
      // An owned list is wrapped read-only and its bit cleared. The built message then shares it,
      // and the next add through this builder copies it first, so the message's list stays
      // unchanged.
      if (((bitField & 0x00000004) == 0x00000004)) {
        requests = Collections.unmodifiableList(requests);
        bitField = (bitField & ~0x00000004);
      }
      result.requests = requests;
      if (((from_bitField & 0x00000008) == 0x00000008)) {
        to_bitField |= 0x00000004;
      }
      result.verbose = verbose;
      if (((bitField & 0x00000010) == 0x00000010)) {
        events = Collections.unmodifiableList(events);
        bitField = (bitField & ~0x00000010);
      }
      result.events = events;
      result.bitField = to_bitField;
      return result;
    }
    
    @Override
    public final Object clone() {
      // Copies by building a partial message and merging it into a new Builder. As a side effect,
      // the lists this builder owns are wrapped read-only, as buildPartial does.
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final n d() {
      // This path goes through build and so includes the initialization check.
      return build();
    }
    
  }
  private static final AppConfig defaultInstance;
  public static AppConfig getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    // Created once when the class loads. Each Builder.mergeFrom compares against it by reference
    // to skip merging.
    defaultInstance = new AppConfig();
    defaultInstance.initFields();
  }
  
}
