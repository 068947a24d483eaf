/*
 * A one-field protobuf-lite message that holds a single boolean, received, under field number 1.
 * Callers build instances through the nested Builder, which sends each change to the private
 * setters of its own copy, and read the value back through getReceived. writeTo and
 * getSerializedSize both leave the field out when it is false, so a false reply encodes to zero
 * bytes. Parsing goes through the static parseFrom overloads into dynamicMethod's
 * MERGE_FROM_STREAM case, which reads tags into a fresh mutable instance.
 */
package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class AppReinstallReply extends
        GeneratedMessageLite<AppReinstallReply, AppReinstallReply.Builder> implements
        AppReinstallReplyOrBuilder {
    /**
     * Private, so instances are only created inside this class, as in NEW_MUTABLE_INSTANCE and the
     * static initializer; received_ starts as false.
     */
    private AppReinstallReply() {}
    public static final int RECEIVED_FIELD_NUMBER = 1;
    /**
     * False is both the default and the "absent" state, because the encoding cannot tell the two
     * apart.
     */
    private boolean received_;
    /**
     * <code>bool received = 1;</code>
     */
    @Override
    public boolean getReceived() {
        return received_;
    }
    /**
     * <code>bool received = 1;</code>
     */
    private void setReceived(boolean value) {
        
        received_ = value;
    }
    /**
     * <code>bool received = 1;</code>
     */
    private void clearReceived() {
        
        received_ = false;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        // Proto3 skips default values, so nothing is written for false and a reader sees false
        // anyway. For true the output is the tag byte 8 (field 1, wire type 0) followed by the
        // byte 1.
        if (received_ != false) {
            output.writeBool(1, received_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call computes it; later calls return the
        // cached figure without recounting.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (received_ != false) {
            // computeBoolSize(1, true) is 2, one byte for the tag and one for the value, so the
            // total is either 0 or 2.
            size += CodedOutputStream
                .computeBoolSize(1, received_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static AppReinstallReply parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload passes DEFAULT_INSTANCE as the prototype the library creates and fills a
        // new instance from; malformed input raises InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppReinstallReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppReinstallReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppReinstallReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppReinstallReply parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppReinstallReply parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppReinstallReply parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint byte length first and then parses only that many bytes, so several
        // messages can sit back to back on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppReinstallReply parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppReinstallReply parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppReinstallReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AppReinstallReply prototype) {
        // mergeFrom copies the prototype's value only when it is true, since false counts as
        // absent.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                AppReinstallReply, Builder> implements
            AppReinstallReplyOrBuilder {
        // Construct using ai.edward.assistant.api.AppReinstallReply.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool received = 1;</code>
         */
        @Override
        public boolean getReceived() {
            return instance.getReceived();
        }
        /**
         * <code>bool received = 1;</code>
         */
        public Builder setReceived(boolean value) {
            // copyOnWrite runs before each change so the builder edits its own copy and not an
            // instance another message shares.
            copyOnWrite();
            instance.setReceived(value);
            return this;
        }
        /**
         * <code>bool received = 1;</code>
         */
        public Builder clearReceived() {
            copyOnWrite();
            instance.clearReceived();
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point through which the protobuf-lite runtime requests lifecycle steps;
        // method picks the operation and arg0, arg1 carry its inputs.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AppReinstallReply();
            }
            case IS_INITIALIZED: {
                // No field is required, so this returns a non-null object without checking
                // anything.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated or nested fields, so nothing more needs freezing.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AppReinstallReply other = (AppReinstallReply) arg1;
                // With the merge visitor the boolean's presence flag is its own value: merging
                // true into false gives true, and merging false into true keeps true.
                received_ = visitor.visitBoolean(received_, received_,
                    other.received_,
                    other.received_);
                GeneratedMessageLite.MergeFromVisitor
                    mergeVisitor = GeneratedMessageLite.MergeFromVisitor
                    .INSTANCE;

                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry2 = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at end of input, which ends the loop; other tags are
                        // field number times 8 plus the wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint; if it appears twice, the last value
                            // wins.
                            case 8: {

                                received_ = input.readBool();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped in RuntimeException because dynamicMethod cannot throw checked
                    // exceptions; the partly filled message rides along.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                        new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return and falls through into this case, as the fallthrough
            // suppression allows, so a parse call returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the outer check skips the lock once PARSER exists, and
                // the inner one stops two threads from each building a parser.
                if (PARSER == null) {    synchronized (AppReinstallReply.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<AppReinstallReply>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final AppReinstallReply DEFAULT_INSTANCE;
    static {
        // Built and frozen once at class load; parseFrom, newBuilder and getDefaultInstance all
        // rely on it being set.
        DEFAULT_INSTANCE = new AppReinstallReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AppReinstallReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AppReinstallReply> PARSER;

    public static Parser<AppReinstallReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
