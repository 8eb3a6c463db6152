/*
 * Holds a message with three optional fields: a nested TrackingEvent as field 1, a boolean as
 * field 2 and an int as field 3. Bytes go through PARSER into the private parsing constructor,
 * which fills the fields and sets a presence bit in bitField0_ for each field it reads. The has
 * methods, the writer a(output) and the size method c() all check those bits. New messages are
 * made through Builder, whose setters set the same bits and whose buildPartial copies them into a
 * fresh message. The message has no setters, so its cached size and initialization results stay
 * valid.
 */
package com.appbrain.proto;

import java.io.IOException;

public  final class EventEnvelope extends
        com.appbrain.b.h
        implements EventEnvelopeOrBuilder {
    // Use EventEnvelope.newBuilder() to construct.
    private EventEnvelope(com.appbrain.b.h.a_2 builder) {
        super((byte) 0);
        this.unknownFields = builder.b();
    }
    /**
     * Used only to create DEFAULT_INSTANCE, whose unknown fields are the shared constant d_2.a.
     */
    private EventEnvelope() { this.unknownFields = com.appbrain.b.d_2.a;}

    private static final EventEnvelope DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new EventEnvelope();
        // initFields puts TrackingEvent's default in request_, so getRequest on the default
        // instance returns that default and not null.
        DEFAULT_INSTANCE.initFields();
    }

    public static EventEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private final com.appbrain.b.d_2 unknownFields;
    private EventEnvelope(
            com.appbrain.b.e_2 input,
            com.appbrain.b.g extensionRegistry)
            throws com.appbrain.b.j {
        // Defaults are set first, so a field missing from the input reads as its default.
        initFields();
        com.appbrain.b.d_2.b_2 unknownFields =
                com.appbrain.b.d_2.g();
        com.appbrain.b.f_2 unknownFieldsOutput =
                com.appbrain.b.f_2.a(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                // Each tag is the field number shifted left three bits, ORed with the wire type,
                // for example 10 = 1<<3 | 2 for the length-delimited field 1.
                int tag = input.a();
                switch (tag) {
                    // Tag 0 ends the loop; the reader returns it at end of input.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // An unmatched tag is copied to the unknown-field output so it is kept for
                        // a later write; a false result from a stops parsing.
                        if (!input.a(tag, unknownFieldsOutput)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        TrackingEvent.Builder subBuilder = null;
                        // If field 1 was already read, the new occurrence is merged into the
                        // earlier one rather than replacing it, so fields set twice keep the later
                        // value.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = request_.toBuilder();
                        }
                        request_ = (TrackingEvent) input.a(TrackingEvent.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(request_);
                            request_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 16 = 2<<3 | 0, field 2 as a varint.
                    case 16: {
                        bitField0_ |= 0x00000002;
                        ready_ = input.e();
                        break;
                    }
                    // 24 = 3<<3 | 0, field 3 as a varint.
                    case 24: {
                        bitField0_ |= 0x00000004;
                        version_ = input.d();
                        break;
                    }
                }
            }
        } catch (com.appbrain.b.j e) {
            // The partly filled message is handed to a(this) on the rethrown error; an IOException
            // is wrapped into the same error type below.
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
                // The nested finally makes sure unknownFields is assigned even when parsing or
                // flushing fails.
                this.unknownFields = unknownFields.a();
            }
        }
    }
    public static com.appbrain.b.p PARSER =
            new com.appbrain.b.b() {
                public EventEnvelope a(
                        com.appbrain.b.e_2 input,
                        com.appbrain.b.g extensionRegistry)
                        throws com.appbrain.b.j {
                    return new EventEnvelope(input, extensionRegistry);
                }
            };

    /**
     * Bit 0x1 marks request_, 0x2 marks ready_ and 0x4 marks version_ as present.
     */
    private int bitField0_;
    private TrackingEvent request_;
    public boolean hasRequest() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @Override
    public TrackingEvent getRequest() {
        return request_;
    }

    private boolean ready_;
    public boolean hasReady() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public boolean getReady() {
        return ready_;
    }

    private int version_;
    public boolean hasVersion() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    @Override
    public int getVersion() {
        return version_;
    }

    private void initFields() {
        request_ = TrackingEvent.getDefaultInstance();
        ready_ = false;
        version_ = 0;
    }
    /**
     * -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There are no required fields to check, so the first call stores 1 and every call returns
        // true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.appbrain.b.f_2 output)
            throws IOException {
        // The size is computed and cached before any field is written.
        c();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, request_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, ready_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.a(3, version_);
        }
        // Unknown fields are written last, after the known fields in field-number order.
        output.c(unknownFields);
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int c() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed; after the first call, the cached total is
        // returned.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.appbrain.b.f_2
                    .b(1, request_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // Only the field number is passed, because a boolean's encoded length does not depend
            // on its value.
            size += com.appbrain.b.f_2
                    .b(2);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.appbrain.b.f_2
                    .c(3, version_);
        }
        // Unknown fields add their own encoded length, so preserved data is counted in the total.
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }


    public static EventEnvelope parseFrom(
            byte[] data)
            throws com.appbrain.b.j {
        // Parsing errors are raised as j, as declared.
        return (EventEnvelope) PARSER.a(data);
    }

    public static Builder newBuilder() { return new Builder(); }
    @Override
    public com.appbrain.b.n.a_2 d() {
        return toBuilder();
    }

    /**
     * Returns a new builder using this message as a prototype.
     */
    public EventEnvelope.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public static final class Builder extends
            com.appbrain.b.h.a_2
            implements EventEnvelopeOrBuilder {
        // Construct using EventEnvelope.newBuilder()
        private Builder() {
            super();
        }

        private int bitField0_;

        /**
         * The builder starts from the same defaults as initFields, with no presence bits set.
         */
        private TrackingEvent request_ = TrackingEvent.getDefaultInstance();
        @Override
        public TrackingEvent getRequest() {
            return request_;
        }
        public Builder setRequest(TrackingEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            request_ = value;

            bitField0_ |= 0x00000001;
            return this;
        }
        public Builder setRequest(
                TrackingEvent.Builder builderForValue) {
            // The given builder is built at once, and the resulting message is stored.
            request_ = builderForValue.build();

            bitField0_ |= 0x00000001;
            return this;
        }

        private boolean ready_ ;
        public Builder setReady(boolean value) {
            bitField0_ |= 0x00000002;
            ready_ = value;

            return this;
        }

        private int version_ ;
        @Override
        public int getVersion() {
            return version_;
        }
        public Builder setVersion(int value) {
            bitField0_ |= 0x00000004;
            version_ = value;

            return this;
        }

        @Override
        public final Object clone() {
            // Copies the current state through buildPartial, so the clone shares no mutable
            // builder fields.
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }
        public EventEnvelope build() {
            EventEnvelope result = buildPartial();
            // With the e() shown above, this check always passes.
            if (!result.e()) {
                throw new com.appbrain.b.s();
            }
            return result;
        }

        @Override
        public com.appbrain.b.n d() {
            return build();
        }

        public Builder mergeFrom(EventEnvelope other) {
            // Comparing by identity against the default instance skips a merge that would change
            // nothing.
            if (other == EventEnvelope.getDefaultInstance()) return this;
            if (other.hasRequest()) {
                TrackingEvent value = other.getRequest();
                // request_ is merged field by field only when this builder already holds a set,
                // non-default request; otherwise the other's request replaces it.
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        request_ != TrackingEvent.getDefaultInstance()) {
                    TrackingEvent.Builder subBuilder = TrackingEvent.newBuilder(request_);
                    subBuilder.mergeFrom(value);
                    value = subBuilder.buildPartial();
                }
                request_ = value;
                bitField0_ |= 0x00000001;
            }
            if (other.hasReady()) {
                setReady(other.getReady());
            }
            if (other.hasVersion()) {
                setVersion(other.getVersion());
            }
            // The other message's unknown fields are combined with those already in this builder.
            this.a(b().a(other.unknownFields));
            return this;
        }

        private EventEnvelope buildPartial() {
            EventEnvelope result = new EventEnvelope(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            // Values are copied whether or not they were set, so an unset field carries the
            // builder's default while its has bit stays clear.
            result.request_ = request_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.ready_ = ready_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.version_ = version_;
            // Only the bits set in the builder are carried over, so each has method on the result
            // mirrors what was set or merged.
            result.bitField0_ = to_bitField0_;
            return result;
        }
    }
}
