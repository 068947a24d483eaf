/*
 * A protobuf-lite message carrying a device time (uint64, field 1), an app package name (field 2),
 * an app version (int32, field 3), a device MAC address (field 4) and an Android ID (field 5). The
 * nested Builder copies its working instance before each change and forwards to private setters,
 * which reject null and, for the byte forms, invalid UTF-8. writeTo and getSerializedSize walk the
 * fields in number order and skip any that hold zero or an empty string, so an all-default request
 * encodes to no bytes. Parsing runs through the static parseFrom overloads into dynamicMethod's
 * MERGE_FROM_STREAM case, which matches each tag to its field.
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

public final class AppReinstallRequest extends
        GeneratedMessageLite<AppReinstallRequest, AppReinstallRequest.Builder> implements
        AppReinstallRequestOrBuilder {
    /**
     * String fields start as empty strings and the setters never store null, so the isEmpty calls
     * in writeTo, getSerializedSize and VISIT always have a string to test; numeric fields start
     * at 0.
     */
    private AppReinstallRequest() {
        appPackage_ = "";
        deviceMacAddress_ = "";
        androidId_ = "";
    }
    public static final int DEVICE_TIME_FIELD_NUMBER = 1;
    /**
     * A signed long holds the uint64 value, so values above Long.MAX_VALUE show here as negative
     * numbers but pass through the wire unchanged.
     */
    private long deviceTime_;
    /**
     * <code>uint64 device_time = 1;</code>
     */
    @Override
    public long getDeviceTime() {
        return deviceTime_;
    }
    /**
     * <code>uint64 device_time = 1;</code>
     */
    private void setDeviceTime(long value) {

        deviceTime_ = value;
    }
    /**
     * <code>uint64 device_time = 1;</code>
     */
    private void clearDeviceTime() {

        deviceTime_ = 0L;
    }

    public static final int APP_PACKAGE_FIELD_NUMBER = 2;
    private String appPackage_;
    /**
     * <code>string app_package = 2;</code>
     */
    @Override
    public String getAppPackage() {
        return appPackage_;
    }
    /**
     * <code>string app_package = 2;</code>
     */
    @Override
    public ByteString
            getAppPackageBytes() {
        // Builds a new UTF-8 ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(appPackage_);
    }
    /**
     * <code>string app_package = 2;</code>
     */
    private void setAppPackage(
            String value) {
        // getClass() on null throws NullPointerException before the assignment, so the field never
        // becomes null.
        value.getClass();

        appPackage_ = value;
    }
    /**
     * <code>string app_package = 2;</code>
     */
    private void clearAppPackage() {

        // Resets to the default instance's value, the empty string set in the constructor.
        appPackage_ = getDefaultInstance().getAppPackage();
    }
    /**
     * <code>string app_package = 2;</code>
     */
    private void setAppPackageBytes(
            ByteString value) {
        value.getClass();
        // Throws on bytes that are not valid UTF-8, so the field only holds text that writeString
        // encodes back to the same bytes.
        checkByteStringIsUtf8(value);

        appPackage_ = value.toStringUtf8();
    }

    public static final int APP_VERSION_FIELD_NUMBER = 3;
    /**
     * Negative versions are accepted but are written as a ten-byte varint, because int32 values
     * are sign-extended to 64 bits on the wire.
     */
    private int appVersion_;
    /**
     * <code>int32 app_version = 3;</code>
     */
    @Override
    public int getAppVersion() {
        return appVersion_;
    }
    /**
     * <code>int32 app_version = 3;</code>
     */
    private void setAppVersion(int value) {

        appVersion_ = value;
    }
    /**
     * <code>int32 app_version = 3;</code>
     */
    private void clearAppVersion() {

        appVersion_ = 0;
    }

    public static final int DEVICE_MAC_ADDRESS_FIELD_NUMBER = 4;
    private String deviceMacAddress_;
    /**
     * <code>string device_mac_address = 4;</code>
     */
    @Override
    public String getDeviceMacAddress() {
        return deviceMacAddress_;
    }
    /**
     * <code>string device_mac_address = 4;</code>
     */
    @Override
    public ByteString
            getDeviceMacAddressBytes() {
        return ByteString.copyFromUtf8(deviceMacAddress_);
    }
    /**
     * <code>string device_mac_address = 4;</code>
     */
    private void setDeviceMacAddress(
            String value) {
        // Same null guard as setAppPackage: a null value throws before the field changes.
        value.getClass();

        deviceMacAddress_ = value;
    }
    /**
     * <code>string device_mac_address = 4;</code>
     */
    private void clearDeviceMacAddress() {

        deviceMacAddress_ = getDefaultInstance().getDeviceMacAddress();
    }
    /**
     * <code>string device_mac_address = 4;</code>
     */
    private void setDeviceMacAddressBytes(
            ByteString value) {
        value.getClass();
        // Same UTF-8 check as setAppPackageBytes; on failure the old value stays.
        checkByteStringIsUtf8(value);

        deviceMacAddress_ = value.toStringUtf8();
    }

    public static final int ANDROID_ID_FIELD_NUMBER = 5;
    private String androidId_;
    /**
     * <code>string android_id = 5;</code>
     */
    @Override
    public String getAndroidId() {
        return androidId_;
    }
    /**
     * <code>string android_id = 5;</code>
     */
    @Override
    public ByteString
            getAndroidIdBytes() {
        return ByteString.copyFromUtf8(androidId_);
    }
    /**
     * <code>string android_id = 5;</code>
     */
    private void setAndroidId(
            String value) {
        // Null is rejected here exactly as in the other string setters.
        value.getClass();

        androidId_ = value;
    }
    /**
     * <code>string android_id = 5;</code>
     */
    private void clearAndroidId() {

        androidId_ = getDefaultInstance().getAndroidId();
    }
    /**
     * <code>string android_id = 5;</code>
     */
    private void setAndroidIdBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);

        androidId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        // Fields go out in field-number order, each only when it differs from its default. For
        // example, deviceTime_ = 300 writes tag byte 8 followed by the two-byte varint 0xAC 0x02.
        if (deviceTime_ != 0L) {
            output.writeUInt64(1, deviceTime_);
        }
        if (!appPackage_.isEmpty()) {
            // A string field writes its tag (18 here, field 2 with wire type 2), then the UTF-8
            // length as a varint, then the bytes; "abc" takes 1 + 1 + 3 = 5 bytes.
            output.writeString(2, getAppPackage());
        }
        if (appVersion_ != 0) {
            // appVersion_ = 5 takes two bytes (tag 24, value 5), while -1 takes eleven: the tag
            // plus ten varint bytes.
            output.writeInt32(3, appVersion_);
        }
        if (!deviceMacAddress_.isEmpty()) {
            output.writeString(4, getDeviceMacAddress());
        }
        if (!androidId_.isEmpty()) {
            output.writeString(5, getAndroidId());
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached in memoizedSerializedSize, where -1 means not yet computed; later calls return
        // the cached figure without recounting.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (deviceTime_ != 0L) {
            size += CodedOutputStream
                .computeUInt64Size(1, deviceTime_);
        }
        if (!appPackage_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, which must
            // match what writeTo emits for the same field.
            size += CodedOutputStream.computeStringSize(2, getAppPackage());
        }
        if (appVersion_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(3, appVersion_);
        }
        if (!deviceMacAddress_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getDeviceMacAddress());
        }
        if (!androidId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getAndroidId());
        }
        // With deviceTime 300, app package "abc" and all else default, the cached total is 3 + 5 =
        // 8.
        memoizedSerializedSize = size;
        return size;
    }

    public static AppReinstallRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload hands DEFAULT_INSTANCE to the library as the prototype for the new
        // instance; malformed input raises InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppReinstallRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppReinstallRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppReinstallRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppReinstallRequest parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppReinstallRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppReinstallRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then parses only that many bytes, so consecutive
        // messages can share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppReinstallRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppReinstallRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppReinstallRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AppReinstallRequest prototype) {
        // mergeFrom copies only the prototype's non-default fields onto the fresh builder, which
        // gives the same result as copying them all because the other fields are already at their
        // defaults.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                AppReinstallRequest, Builder> implements
            AppReinstallRequestOrBuilder {
        // Construct using ai.edward.assistant.api.AppReinstallRequest.newBuilder()
        private Builder() {
            // Starts from DEFAULT_INSTANCE; the editable copy lives in instance.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>uint64 device_time = 1;</code>
         */
        @Override
        public long getDeviceTime() {
            return instance.getDeviceTime();
        }
        /**
         * <code>uint64 device_time = 1;</code>
         */
        public Builder setDeviceTime(long value) {
            // copyOnWrite runs before every mutation so the builder changes its own copy and not
            // an instance another message shares.
            copyOnWrite();
            instance.setDeviceTime(value);
            return this;
        }
        /**
         * <code>uint64 device_time = 1;</code>
         */
        public Builder clearDeviceTime() {
            copyOnWrite();
            instance.clearDeviceTime();
            return this;
        }

        /**
         * <code>string app_package = 2;</code>
         */
        @Override
        public String getAppPackage() {
            return instance.getAppPackage();
        }
        /**
         * <code>string app_package = 2;</code>
         */
        @Override
        public ByteString
                getAppPackageBytes() {
            return instance.getAppPackageBytes();
        }
        /**
         * <code>string app_package = 2;</code>
         */
        public Builder setAppPackage(
                String value) {
            copyOnWrite();
            // A null value throws inside the instance setter after copyOnWrite has run, leaving
            // the field as it was.
            instance.setAppPackage(value);
            return this;
        }
        /**
         * <code>string app_package = 2;</code>
         */
        public Builder clearAppPackage() {
            copyOnWrite();
            instance.clearAppPackage();
            return this;
        }
        /**
         * <code>string app_package = 2;</code>
         */
        public Builder setAppPackageBytes(
                ByteString value) {
            copyOnWrite();
            // Bytes that are not valid UTF-8 make checkByteStringIsUtf8 throw, and the field is
            // not changed.
            instance.setAppPackageBytes(value);
            return this;
        }

        /**
         * <code>int32 app_version = 3;</code>
         */
        @Override
        public int getAppVersion() {
            return instance.getAppVersion();
        }
        /**
         * <code>int32 app_version = 3;</code>
         */
        public Builder setAppVersion(int value) {
            copyOnWrite();
            instance.setAppVersion(value);
            return this;
        }
        /**
         * <code>int32 app_version = 3;</code>
         */
        public Builder clearAppVersion() {
            copyOnWrite();
            instance.clearAppVersion();
            return this;
        }

        /**
         * <code>string device_mac_address = 4;</code>
         */
        @Override
        public String getDeviceMacAddress() {
            return instance.getDeviceMacAddress();
        }
        /**
         * <code>string device_mac_address = 4;</code>
         */
        @Override
        public ByteString
                getDeviceMacAddressBytes() {
            return instance.getDeviceMacAddressBytes();
        }
        /**
         * <code>string device_mac_address = 4;</code>
         */
        public Builder setDeviceMacAddress(
                String value) {
            copyOnWrite();
            instance.setDeviceMacAddress(value);
            return this;
        }
        /**
         * <code>string device_mac_address = 4;</code>
         */
        public Builder clearDeviceMacAddress() {
            copyOnWrite();
            instance.clearDeviceMacAddress();
            return this;
        }
        /**
         * <code>string device_mac_address = 4;</code>
         */
        public Builder setDeviceMacAddressBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDeviceMacAddressBytes(value);
            return this;
        }

        /**
         * <code>string android_id = 5;</code>
         */
        @Override
        public String getAndroidId() {
            return instance.getAndroidId();
        }
        /**
         * <code>string android_id = 5;</code>
         */
        @Override
        public ByteString
                getAndroidIdBytes() {
            return instance.getAndroidIdBytes();
        }
        /**
         * <code>string android_id = 5;</code>
         */
        public Builder setAndroidId(
                String value) {
            copyOnWrite();
            instance.setAndroidId(value);
            return this;
        }
        /**
         * <code>string android_id = 5;</code>
         */
        public Builder clearAndroidId() {
            copyOnWrite();
            instance.clearAndroidId();
            return this;
        }
        /**
         * <code>string android_id = 5;</code>
         */
        public Builder setAndroidIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAndroidIdBytes(value);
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
                return new AppReinstallRequest();
            }
            case IS_INITIALIZED: {
                // No field is required, so this returns a non-null object without checking
                // anything.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing beyond the base freezing is needed, since the message has no repeated or
                // nested fields.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AppReinstallRequest other = (AppReinstallRequest) arg1;
                // Under the merge visitor a field takes other's value only when that value is
                // non-default. Merging {appVersion 7, androidId ""} into {appVersion 3, androidId
                // "a"} gives appVersion 7 and keeps androidId "a".
                deviceTime_ = visitor.visitLong(deviceTime_ != 0L, deviceTime_,
                    other.deviceTime_ != 0L, other.deviceTime_);
                appPackage_ = visitor.visitString(!appPackage_.isEmpty(), appPackage_,
                    !other.appPackage_.isEmpty(), other.appPackage_);
                appVersion_ = visitor.visitInt(appVersion_ != 0, appVersion_,
                    other.appVersion_ != 0, other.appVersion_);
                deviceMacAddress_ = visitor.visitString(!deviceMacAddress_.isEmpty(), deviceMacAddress_,
                    !other.deviceMacAddress_.isEmpty(), other.deviceMacAddress_);
                androidId_ = visitor.visitString(!androidId_.isEmpty(), androidId_,
                    !other.androidId_.isEmpty(), other.androidId_);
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
                            // 8 = (1 << 3) | 0: field 1 as a varint.
                            case 8: {

                                deviceTime_ = input.readUInt64();
                                break;
                            }
                            // 18 = (2 << 3) | 2, a length-delimited string; readStringRequireUtf8
                            // throws on invalid UTF-8, failing the whole parse.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                appPackage_ = s;
                                break;
                            }
                            // 24 = (3 << 3) | 0: field 3 as a varint.
                            case 24: {

                                appVersion_ = input.readInt32();
                                break;
                            }
                            // 34 = (4 << 3) | 2, the length-delimited string for field 4.
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                deviceMacAddress_ = s;
                                break;
                            }
                            // 42 = (5 << 3) | 2; as with every case, a repeated field overwrites
                            // the earlier value, so the last one wins.
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                androidId_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped in RuntimeException because dynamicMethod cannot throw checked
                    // exceptions; the partly filled message rides along.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors become InvalidProtocolBufferException first, so callers
                    // meet a single exception type carrying the partial message.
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
                // the inner one keeps two threads from each creating a parser.
                if (PARSER == null) {    synchronized (AppReinstallRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<AppReinstallRequest>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final AppReinstallRequest DEFAULT_INSTANCE;
    static {
        // Built and frozen once at class load; the parse methods, newBuilder and
        // getDefaultInstance all depend on it.
        DEFAULT_INSTANCE = new AppReinstallRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AppReinstallRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so a parser created by one thread is seen fully built by the others.
     */
    private static volatile Parser<AppReinstallRequest> PARSER;

    public static Parser<AppReinstallRequest> parser() {
        // Reaches the same lazily created PARSER through dynamicMethod's GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
