/*
 * Holds a tracking event message that the stream constructor fills from tags 10 through 80. It has
 * a ProtoRecord options field, three strings, three longs, an enum mode, a boolean and an int.
 * Each Builder setter sets one presence bit and one value. mergeFrom copies another event's
 * present fields and merges options when both sides hold a non-default record, and buildPartial
 * copies every value and bit into a new event. timeMillis, field 3, uses presence bit 0x200, while
 * fields 4 to 10 use 0x04 through 0x100, so any change to a mask must be made in every method.
 */
package com.appbrain.proto;

import java.io.IOException;

/**
 * Immutable message with ten optional fields, numbered 1 to 10. A field counts as present only when
 * its bit in bitField0_ is set, so a field that holds its default value is still different from one
 * that was never set.
 */
public  final class TrackingEvent extends
        com.appbrain.b.h
        implements TrackingEventOrBuilder {
    // Use TrackingEvent.newBuilder() to construct.
    private TrackingEvent(com.appbrain.b.h.a_2 builder) {
        // Only unknownFields is taken here. Builder.buildPartial sets the field values and
        // bitField0_ right after.
        super((byte) 0);
        this.unknownFields = builder.b();
    }
    /**
     * Used only for the default instance created in the static block.
     */
    private TrackingEvent() { this.unknownFields = com.appbrain.b.d_2.a;}

    private static final TrackingEvent DEFAULT_INSTANCE;
    static {
        // Created once when the class loads. Builder.mergeFrom compares against it by reference to
        // skip merging.
        DEFAULT_INSTANCE = new TrackingEvent();
        DEFAULT_INSTANCE.initFields();
    }

    public static TrackingEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * In the stream constructor a local variable with the same name shadows this field, which is
     * why the final assignment writes this.unknownFields.
     */
    private final com.appbrain.b.d_2 unknownFields;
    private TrackingEvent(
            com.appbrain.b.e_2 input,
            com.appbrain.b.g extensionRegistry)
            throws com.appbrain.b.j {
        // Defaults go in first, so absent fields read as their defaults: empty strings, zero
        // numbers and the DEPRECATED_SELECT mode.
        initFields();
        com.appbrain.b.d_2.b_2 unknownFields =
                com.appbrain.b.d_2.g();
        com.appbrain.b.f_2 unknownFieldsOutput =
                com.appbrain.b.f_2.a(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                // Each case is the field number times 8 plus a wire type. Wire type 2 is used for
                // options, name, tag and label (10, 18, 58, 66), and wire type 0 for the numeric,
                // enum and boolean fields (24, 32, 40, 48, 72, 80).
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Any tag not matched below goes here. A false return from input.a ends the
                    // loop.
                    default: {
                        if (!input.a(tag, unknownFieldsOutput)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        ProtoRecord.Builder subBuilder = null;
                        // Bit 0x01 is set only after a first options field, so only a repeat gets
                        // a builder seeded from the earlier record. The new record is then merged
                        // into it.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = options_.toBuilder();
                        }
                        options_ = (ProtoRecord) input.a(ProtoRecord.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(options_);
                            options_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        com.appbrain.b.d_2 bs = input.f();
                        bitField0_ |= 0x00000002;
                        // Stored as read. A repeated name field overwrites the earlier one.
                        name_ = bs;
                        break;
                    }
                    // Field 3: 3*8+0 = 24.
                    case 24: {
                        bitField0_ |= 0x00000200;
                        // timeMillis is read into a long, unlike count, which is an int.
                        timeMillis_ = input.c();
                        break;
                    }
                    case 32: {
                        int rawValue = input.g();
                        // A null from forNumber leaves mode_ and bit 0x04 untouched. hasMode() is
                        // then false unless an earlier valid mode was read, and getMode() keeps
                        // its previous value, DEPRECATED_SELECT if none.
                        TrackingMode value = TrackingMode.forNumber(rawValue);
                        if (value == null) {
                            // an unrecognised enum value is kept as an unknown field
                            unknownFieldsOutput.e(tag);
                            unknownFieldsOutput.e(rawValue);
                        } else {
                            bitField0_ |= 0x00000004;
                            mode_ = value;
                        }
                        break;
                    }
                    case 40: {
                        bitField0_ |= 0x00000008;
                        // startTime and endTime follow the same long path as timeMillis, only with
                        // bits 0x08 and 0x10.
                        startTime_ = input.c();
                        break;
                    }
                    case 48: {
                        bitField0_ |= 0x00000010;
                        endTime_ = input.c();
                        break;
                    }
                    case 58: {
                        com.appbrain.b.d_2 bs = input.f();
                        bitField0_ |= 0x00000020;
                        tag_ = bs;
                        break;
                    }
                    case 66: {
                        com.appbrain.b.d_2 bs = input.f();
                        bitField0_ |= 0x00000040;
                        label_ = bs;
                        break;
                    }
                    case 72: {
                        bitField0_ |= 0x00000080;
                        enabled_ = input.e();
                        break;
                    }
                    case 80: {
                        bitField0_ |= 0x00000100;
                        count_ = input.d();
                        break;
                    }
                }
            }
        } catch (com.appbrain.b.j e) {
            // Both failure paths end in a(this). An IOException is first turned into j carrying
            // its message.
            throw e.a(this);
        } catch (IOException e) {
            throw new com.appbrain.b.j(
                    e.getMessage()).a(this);
        } finally {
            try {
                unknownFieldsOutput.a();
            } catch (IOException e) {
                // ignored
            } finally {
                // Placed in the inner finally so the final field is assigned even if
                // unknownFieldsOutput.a() throws.
                this.unknownFields = unknownFields.a();
            }
        }
    }
    /**
     * Each call builds an event through the private stream constructor. AppConfig reads its
     * repeated events through this field.
     */
    public static com.appbrain.b.p PARSER =
            new com.appbrain.b.b() {
                public TrackingEvent a(
                        com.appbrain.b.e_2 input,
                        com.appbrain.b.g extensionRegistry)
                        throws com.appbrain.b.j {
                    return new TrackingEvent(input, extensionRegistry);
                }
            };

    /**
     * Presence bits: 0x01 options, 0x02 name, 0x04 mode, 0x08 startTime, 0x10 endTime, 0x20 tag,
     * 0x40 label, 0x80 enabled, 0x100 count, 0x200 timeMillis. Example: an event with only name
     * and timeMillis has 0x202.
     */
    private int bitField0_;
    private ProtoRecord options_;
    public boolean hasOptions() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Never null: it starts as the ProtoRecord default, and setOptions rejects null.
     */
    public ProtoRecord getOptions() {
        return options_;
    }

    private Object name_;
    public boolean hasName() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.appbrain.b.d_2 bs = 
                    (com.appbrain.b.d_2) ref;
            String s = bs.e();
            // The decoded String replaces the stored bytes only when bs.f() returns true.
            // Otherwise every call decodes again.
            if (bs.f()) {
                name_ = s;
            }
            return s;
        }
    }
    /**
     * Converts a String form to bytes once and keeps the bytes, so later size and write calls
     * reuse them.
     */
    private com.appbrain.b.d_2 getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            com.appbrain.b.d_2 b = 
                    com.appbrain.b.d_2.a((String) ref);
            name_ = b;
            return b;
        } else {
            return (com.appbrain.b.d_2) ref;
        }
    }

    private long timeMillis_;
    public boolean hasTimeMillis() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public long getTimeMillis() {
        return timeMillis_;
    }

    private TrackingMode mode_;
    public boolean hasMode() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public TrackingMode getMode() {
        return mode_;
    }

    private long startTime_;
    public boolean hasStartTime() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public long getStartTime() {
        return startTime_;
    }

    private long endTime_;
    public boolean hasEndTime() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public long getEndTime() {
        return endTime_;
    }

    private Object tag_;
    public boolean hasTag() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Apart from Builder.mergeFrom, which copies tag_ directly, tag_ is read only by c() and
     * a(output), both through this method.
     */
    private com.appbrain.b.d_2 getTagBytes() {
        Object ref = tag_;
        if (ref instanceof String) {
            com.appbrain.b.d_2 b = 
                    com.appbrain.b.d_2.a((String) ref);
            tag_ = b;
            return b;
        } else {
            return (com.appbrain.b.d_2) ref;
        }
    }

    private Object label_;
    public boolean hasLabel() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getLabel() {
        Object ref = label_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.appbrain.b.d_2 bs = 
                    (com.appbrain.b.d_2) ref;
            String s = bs.e();
            // Same caching rule as getName: the String replaces the bytes only when bs.f() returns
            // true.
            if (bs.f()) {
                label_ = s;
            }
            return s;
        }
    }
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

    private boolean enabled_;
    public boolean hasEnabled() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public boolean getEnabled() {
        return enabled_;
    }

    private int count_;
    public boolean hasCount() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public int getCount() {
        return count_;
    }

    private void initFields() {
        options_ = ProtoRecord.getDefaultInstance();
        name_ = "";
        timeMillis_ = 0L;
        // The builder starts from the same mode, so an unset mode reads the same on both sides.
        mode_ = TrackingMode.DEPRECATED_SELECT;
        startTime_ = 0L;
        endTime_ = 0L;
        tag_ = "";
        label_ = "";
        enabled_ = false;
        count_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Cached as a byte: -1 unchecked, 1 true, 0 false. Nothing is checked, so the first call
     * stores 1.
     */
    @Override
    public boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.appbrain.b.f_2 output)
            throws IOException {
        // The size is computed and cached before any field is written.
        c();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, options_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, getNameBytes());
        }
        // timeMillis is written third, by field number, even though its presence bit is the
        // highest one.
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.a(3, timeMillis_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // The enum goes out as its getNumber value through output.b, not the a overload used
            // for the other scalar fields.
            output.b(4, mode_.getNumber());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.a(5, startTime_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.a(6, endTime_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.a(7, getTagBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.a(8, getLabelBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.a(9, enabled_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.a(10, count_);
        }
        output.c(unknownFields);
    }

    /**
     * -1 means not computed yet. The stored size is reused afterwards, so fields must not change
     * once the event is built.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int c() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.appbrain.b.f_2
                    .b(1, options_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.appbrain.b.f_2
                    .b(2, getNameBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += com.appbrain.b.f_2
                    .b(3, timeMillis_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // The enum is sized from its number, mirroring how a(output) writes it.
            size += com.appbrain.b.f_2
                    .d(4, mode_.getNumber());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.appbrain.b.f_2
                    .b(5, startTime_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.appbrain.b.f_2
                    .b(6, endTime_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.appbrain.b.f_2
                    .b(7, getTagBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += com.appbrain.b.f_2
                    .b(8, getLabelBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            // The boolean is sized from its field number alone.
            size += com.appbrain.b.f_2
                    .b(9);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            // The int count is sized with f_2.c, while the three long fields use f_2.b with the
            // value.
            size += com.appbrain.b.f_2
                    .c(10, count_);
        }
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }


    public static Builder newBuilder() { return new Builder(); }
    /**
     * Returns a builder that already holds prototype's present fields.
     */
    public static Builder newBuilder(TrackingEvent prototype) {
        Builder builder = new Builder();
        builder.mergeFrom(prototype);
        return builder;
    }
    @Override
    public com.appbrain.b.n.a_2 d() {
        return toBuilder();
    }

    /**
     * Returns a new builder using this message as a prototype.
     */
    public TrackingEvent.Builder toBuilder() {
        // Copies into a new builder, so changes to it do not touch this event.
        return newBuilder(this);
    }

    public static final class Builder extends
            com.appbrain.b.h.a_2
            implements TrackingEventOrBuilder {
        // Construct using TrackingEvent.newBuilder()
        private Builder() {
            super();
        }

        /**
         * Uses the same bit layout as the message, which lets buildPartial copy each bit to the
         * same place.
         */
        private int bitField0_;

        private ProtoRecord options_ = ProtoRecord.getDefaultInstance();
        /**
         * Rejecting null keeps options_ non-null in every built event.
         */
        public TrackingEvent.Builder setOptions(ProtoRecord value) {
            if (value == null) {
                throw new NullPointerException();
            }
            options_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        private Object name_ = "";
        /**
         * The String is stored as given. The built event converts it to bytes the first time it is
         * sized or written.
         */
        public Builder setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            name_ = value;

            return this;
        }

        private long timeMillis_ ;
        public Builder setTimeMillis(long value) {
            bitField0_ |= 0x00000200;
            timeMillis_ = value;

            return this;
        }

        private TrackingMode mode_ = TrackingMode.DEPRECATED_SELECT;
        /**
         * A null mode is rejected, so a built event's getMode() never returns null.
         */
        public Builder setMode(TrackingMode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            mode_ = value;

            return this;
        }

        private long startTime_ ;
        public Builder setStartTime(long value) {
            bitField0_ |= 0x00000008;
            startTime_ = value;

            return this;
        }

        private long endTime_ ;
        public Builder setEndTime(long value) {
            bitField0_ |= 0x00000010;
            endTime_ = value;

            return this;
        }

        private Object tag_ = "";
        public Builder setTag(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            tag_ = value;

            return this;
        }

        private Object label_ = "";
        public Builder setLabel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            label_ = value;

            return this;
        }

        private boolean enabled_ ;
        public Builder setEnabled(boolean value) {
            bitField0_ |= 0x00000080;
            enabled_ = value;

            return this;
        }

        private int count_ ;
        public Builder setCount(int value) {
            bitField0_ |= 0x00000100;
            count_ = value;

            return this;
        }

        @Override
        public final Object clone() {
            // Copies through buildPartial and a new Builder, so the copy and this builder change
            // independently.
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }
        public TrackingEvent build() {
            TrackingEvent result = buildPartial();
            // Builds and then runs the initialization check, which always passes for this message.
            if (!result.e()) {
                throw new com.appbrain.b.s();
            }
            return result;
        }

        @Override
        public com.appbrain.b.n d() {
            return build();
        }

        public Builder mergeFrom(TrackingEvent other) {
            // The default instance is skipped by reference comparison, since it has no present
            // fields.
            if (other == TrackingEvent.getDefaultInstance()) return this;
            if (other.hasOptions()) {
                ProtoRecord value = other.getOptions();
                // Records are merged only when this builder already holds a non-default options
                // value. Otherwise other's record is taken as it is.
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        options_ != ProtoRecord.getDefaultInstance()) {
                    ProtoRecord.Builder subBuilder = ProtoRecord.newBuilder(options_);
                    subBuilder.mergeFrom(value);
                    value = subBuilder.buildPartial();
                }
                options_ = value;
                bitField0_ |= 0x00000001;
            }
            if (other.hasName()) {
                bitField0_ |= 0x00000002;
                // Copies the stored form, String or bytes, without converting it.
                name_ = other.name_;

            }
            // Scalar and enum fields go through the public setters, which also set their bits.
            // Strings are copied directly to keep their stored form.
            if (other.hasTimeMillis()) {
                setTimeMillis(other.getTimeMillis());
            }
            if (other.hasMode()) {
                setMode(other.getMode());
            }
            if (other.hasStartTime()) {
                setStartTime(other.getStartTime());
            }
            if (other.hasEndTime()) {
                setEndTime(other.getEndTime());
            }
            if (other.hasTag()) {
                bitField0_ |= 0x00000020;
                tag_ = other.tag_;

            }
            if (other.hasLabel()) {
                bitField0_ |= 0x00000040;
                label_ = other.label_;

            }
            if (other.hasEnabled()) {
                setEnabled(other.getEnabled());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            this.a(b().a(other.unknownFields));
            return this;
        }

        public TrackingEvent buildPartial() {
            TrackingEvent result = new TrackingEvent(this);
            // Every bit keeps its place. Example: builder bits 0x203 give an event with options,
            // name and timeMillis present.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            // Values are copied even when their bit is clear, so an unset field carries the
            // builder's default value.
            result.options_ = options_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.name_ = name_;
            if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                to_bitField0_ |= 0x00000200;
            }
            result.timeMillis_ = timeMillis_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.mode_ = mode_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.startTime_ = startTime_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.endTime_ = endTime_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                to_bitField0_ |= 0x00000020;
            }
            result.tag_ = tag_;
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                to_bitField0_ |= 0x00000040;
            }
            result.label_ = label_;
            if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                to_bitField0_ |= 0x00000080;
            }
            result.enabled_ = enabled_;
            if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                to_bitField0_ |= 0x00000100;
            }
            result.count_ = count_;
            result.bitField0_ = to_bitField0_;
            return result;
        }
    }
}
