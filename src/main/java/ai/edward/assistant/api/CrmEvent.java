/*
 * Defines a protocol-buffers lite message that records one action taken against a CRM record. It
 * holds identifiers and timestamps, the CRM kind and user, an Action and an ActionResult code,
 * free-text descriptions, an API status code, a deleted flag and an optional nested CrmObject
 * carrying an id, a name and an ObjectType. Changes go through a Builder, whose setters call
 * copyOnWrite and then the message's private setters on the Builder's own instance. Parsing starts
 * in the static parseFrom and parseDelimitedFrom overloads, which hand DEFAULT_INSTANCE to the
 * library; the library then calls dynamicMethod with MERGE_FROM_STREAM to fill a fresh mutable
 * instance. Serialization skips every field that holds its default value (zero, empty string,
 * false or a null CrmObject), so an all-default message writes zero bytes.
 */
package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class CrmEvent extends
        GeneratedMessageLite<CrmEvent, CrmEvent.Builder> implements
        CrmEventOrBuilder {
    /**
     * String fields start as empty strings rather than null, so writeTo, getSerializedSize and the
     * VISIT merge can call isEmpty() on them without a null check. Numeric, enum and boolean
     * fields keep Java's zero defaults, and crmObject_ stays null to mean the nested message is
     * absent.
     */
    private CrmEvent() {
        crmType_ = "";
        crmUserId_ = "";
        description_ = "";
        source_ = "";
        causedBy_ = "";
        technicalDescription_ = "";
    }

    /**
     * Read-only view shared by CrmObject and its Builder, so code that only inspects the three
     * fields can accept either one. Each string field is exposed both as a String and as UTF-8
     * bytes, and the enum field both as its raw number and as an ObjectType constant.
     */
    public interface CrmObjectOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string object_id = 1;</code>
         */
        String getObjectId();

        /**
         * <code>string object_id = 1;</code>
         */
        ByteString
                getObjectIdBytes();

        /**
         * <code>string object_name = 2;</code>
         */
        String getObjectName();

        /**
         * <code>string object_name = 2;</code>
         */
        ByteString
                getObjectNameBytes();

        /**
         * <code>.ai.edward.assistant.CrmEvent.CrmObject.ObjectType
         * object_type = 3;</code>
         */
        int getObjectTypeValue();

        /**
         * <code>.ai.edward.assistant.CrmEvent.CrmObject.ObjectType
         * object_type = 3;</code>
         */
        CrmObject.ObjectType getObjectType();
    }

    /**
     * <pre>
     * Complex CRM object with id, name and type
     * </pre>
     *
     * Protobuf type {@code ai.edward.assistant.CrmEvent.CrmObject}
     */
    public static final class CrmObject extends
            GeneratedMessageLite<CrmObject, CrmObject.Builder> implements
            CrmObjectOrBuilder {
        /**
         * objectType_ of 0 is ObjectType.UNSPECIFIED, the number writeTo treats as absent; the
         * empty strings likewise mean unset, so a freshly constructed CrmObject serializes to
         * nothing.
         */
        private CrmObject() {
            objectId_ = "";
            objectName_ = "";
            objectType_ = 0;
        }

        /**
         * Protobuf enum
         * {@code ai.edward.assistant.CrmEvent.CrmObject.ObjectType}
         */
        public enum ObjectType implements Internal.EnumLite {
            /**
             * <code>UNSPECIFIED = 0;</code>
             */
            UNSPECIFIED(0),
            /**
             * <code>NOTE = 1;</code>
             */
            NOTE(1),
            /**
             * <code>CALL = 2;</code>
             */
            CALL(2),
            /**
             * <code>MEETING = 3;</code>
             */
            MEETING(3),
            /**
             * <code>USER = 4;</code>
             */
            USER(4),
            /**
             * <code>CONTACT = 5;</code>
             */
            CONTACT(5),
            /**
             * <code>COMPANY = 6;</code>
             */
            COMPANY(6),
            /**
             * <code>DEAL = 7;</code>
             */
            DEAL(7),
            /**
             * <code>TASK = 8;</code>
             */
            TASK(8),
            /**
             * <code>EMAIL = 9;</code>
             */
            EMAIL(9),
            /**
             * <code>LEAD = 10;</code>
             */
            LEAD(10),
            /**
             * Stands for any wire number that has no named constant. forNumber never returns it,
             * but getObjectType substitutes it when forNumber yields null; its own getNumber
             * reports -1.
             */
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>UNSPECIFIED = 0;</code>
             */
            public static final int UNSPECIFIED_VALUE = 0;
            /**
             * <code>NOTE = 1;</code>
             */
            public static final int NOTE_VALUE = 1;
            /**
             * <code>CALL = 2;</code>
             */
            public static final int CALL_VALUE = 2;
            /**
             * <code>MEETING = 3;</code>
             */
            public static final int MEETING_VALUE = 3;
            /**
             * <code>USER = 4;</code>
             */
            public static final int USER_VALUE = 4;
            /**
             * <code>CONTACT = 5;</code>
             */
            public static final int CONTACT_VALUE = 5;
            /**
             * <code>COMPANY = 6;</code>
             */
            public static final int COMPANY_VALUE = 6;
            /**
             * <code>DEAL = 7;</code>
             */
            public static final int DEAL_VALUE = 7;
            /**
             * <code>TASK = 8;</code>
             */
            public static final int TASK_VALUE = 8;
            /**
             * <code>EMAIL = 9;</code>
             */
            public static final int EMAIL_VALUE = 9;
            /**
             * <code>LEAD = 10;</code>
             */
            public static final int LEAD_VALUE = 10;

            /**
             * Returns the number passed to the constructor, which is the value written on the
             * wire; for example DEAL gives 7 and UNRECOGNIZED gives -1.
             */
            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @param value
             *            The numeric wire value of the
             *            corresponding enum entry.
             * @return The enum associated with the given
             *         numeric wire value.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static ObjectType valueOf(int value) {
                // Delegates straight to forNumber, so an unknown number such as 11 yields null
                // here as well rather than UNRECOGNIZED.
                return forNumber(value);
            }

            /**
             * @param value
             *            The numeric wire value of the
             *            corresponding enum entry.
             * @return The enum associated with the given
             *         numeric wire value.
             */
            public static ObjectType forNumber(int value) {
                // Maps each named wire number from 0 to 10 to its constant. Any other value,
                // including -1 and numbers above 10, falls to the default branch and returns null,
                // which callers such as getObjectType turn into UNRECOGNIZED themselves.
                switch (value) {
                case 0:
                    return UNSPECIFIED;
                case 1:
                    return NOTE;
                case 2:
                    return CALL;
                case 3:
                    return MEETING;
                case 4:
                    return USER;
                case 5:
                    return CONTACT;
                case 6:
                    return COMPANY;
                case 7:
                    return DEAL;
                case 8:
                    return TASK;
                case 9:
                    return EMAIL;
                case 10:
                    return LEAD;
                default:
                    return null;
                }
            }

            /**
             * Exposes the number-to-constant lookup as an EnumLiteMap, the form the protobuf
             * runtime takes for enum lookups; every call returns the same shared map object.
             */
            public static Internal.EnumLiteMap<ObjectType> internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Stateless adapter created once per enum class; findValueByNumber forwards to
             * forNumber, so it returns null for unknown numbers in the same way.
             */
            private static final Internal.EnumLiteMap<ObjectType> internalValueMap = new Internal.EnumLiteMap<ObjectType>() {
                @SuppressWarnings("synthetic-access")
                @Override
                public ObjectType findValueByNumber(int number) {
                    return ObjectType.forNumber(number);
                }
            };

            /**
             * Wire number for the constant, fixed at construction and read back by getNumber.
             */
            private final int value;

            private ObjectType(int value) {
                this.value = value;
            }
        }

        /**
         * Field number 1 combines with wire type 2 (length-delimited) into tag (1 << 3) | 2 = 10,
         * the case MERGE_FROM_STREAM matches for this field.
         */
        public static final int OBJECT_ID_FIELD_NUMBER = 1;
        /**
         * Never null: the constructor sets it to an empty string, and each setter rejects null
         * before assigning, which writeTo relies on when it calls isEmpty().
         */
        private String objectId_;
        /**
         * <code>string object_id = 1;</code>
         */
        @Override
        public String getObjectId() {
            return objectId_;
        }

        /**
         * <code>string object_id = 1;</code>
         */
        @Override
        public ByteString
                getObjectIdBytes() {
            // Encodes the stored String to UTF-8 on every call, so repeated calls encode again
            // rather than reuse a cached ByteString.
            return ByteString.copyFromUtf8(objectId_);
        }

        /**
         * <code>string object_id = 1;</code>
         */
        private void setObjectId(
                String value) {
            // getClass() is called only for its side effect of throwing NullPointerException on a
            // null argument, before the field is touched.
            value.getClass();

            objectId_ = value;
        }

        /**
         * <code>string object_id = 1;</code>
         */
        private void clearObjectId() {

            // Resets to the default instance's value, which the CrmObject constructor set to the
            // empty string, so the field is no longer written.
            objectId_ = getDefaultInstance().getObjectId();
        }

        /**
         * <code>string object_id = 1;</code>
         */
        private void setObjectIdBytes(
                ByteString value) {
            value.getClass();
            // Rejects bytes that are not valid UTF-8 before anything is assigned, so the String
            // never holds a lossy decoding; this matches readStringRequireUtf8 in the parser.
            checkByteStringIsUtf8(value);
            objectId_ = value.toStringUtf8();
        }

        /**
         * Field 2, also length-delimited, gives tag (2 << 3) | 2 = 18.
         */
        public static final int OBJECT_NAME_FIELD_NUMBER = 2;
        private String objectName_;
        /**
         * <code>string object_name = 2;</code>
         */
        @Override
        public String getObjectName() {
            return objectName_;
        }

        /**
         * <code>string object_name = 2;</code>
         */
        @Override
        public ByteString
                getObjectNameBytes() {
            return ByteString.copyFromUtf8(objectName_);
        }

        /**
         * <code>string object_name = 2;</code>
         */
        private void setObjectName(
                String value) {
            value.getClass();

            objectName_ = value;
        }

        /**
         * <code>string object_name = 2;</code>
         */
        private void clearObjectName() {

            objectName_ = getDefaultInstance().getObjectName();
        }

        /**
         * <code>string object_name = 2;</code>
         */
        private void setObjectNameBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            objectName_ = value.toStringUtf8();
        }

        /**
         * Field 3 is a varint (wire type 0), giving tag (3 << 3) | 0 = 24.
         */
        public static final int OBJECT_TYPE_FIELD_NUMBER = 3;
        /**
         * Holds the raw wire number rather than an ObjectType, so a number the enum does not name,
         * say 42, survives a parse and is written back unchanged.
         */
        private int objectType_;
        /**
         * <code>.ai.edward.assistant.CrmEvent.CrmObject.ObjectType
         * object_type = 3;</code>
         */
        @Override
        public int getObjectTypeValue() {
            // Returns the raw number even when it has no constant, unlike getObjectType, which
            // maps such numbers to UNRECOGNIZED.
            return objectType_;
        }

        /**
         * <code>.ai.edward.assistant.CrmEvent.CrmObject.ObjectType
         * object_type = 3;</code>
         */
        @Override
        public ObjectType getObjectType() {
            // Traced: objectType_ = 7 gives DEAL; objectType_ = 42 makes forNumber return null and
            // so yields UNRECOGNIZED, while getObjectTypeValue still reports 42.
            ObjectType result = ObjectType
                    .forNumber(objectType_);
            return result == null ? ObjectType.UNRECOGNIZED : result;
        }

        /**
         * <code>.ai.edward.assistant.CrmEvent.CrmObject.ObjectType
         * object_type = 3;</code>
         */
        private void setObjectTypeValue(int value) {
            // Stores any int without a range check; this is how a caller can set a number the enum
            // lacks.
            objectType_ = value;
        }

        /**
         * <code>.ai.edward.assistant.CrmEvent.CrmObject.ObjectType
         * object_type = 3;</code>
         */
        private void setObjectType(ObjectType value) {
            // Throws NullPointerException for a null constant before the field changes.
            value.getClass();

            objectType_ = value.getNumber();
        }

        /**
         * <code>.ai.edward.assistant.CrmEvent.CrmObject.ObjectType
         * object_type = 3;</code>
         */
        private void clearObjectType() {

            // 0 is UNSPECIFIED's number, the value writeTo skips, so a cleared type is not
            // serialized.
            objectType_ = 0;
        }

        /**
         * Writes fields in ascending field-number order and only when they differ from their
         * defaults. getSerializedSize must count exactly the same fields under the same
         * conditions, so a change to one condition has to be made in both methods.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (!objectId_.isEmpty()) {
                output.writeString(1, getObjectId());
            }
            if (!objectName_.isEmpty()) {
                output.writeString(2, getObjectName());
            }
            // UNSPECIFIED's number is 0, so any other stored number, including one with no named
            // constant, is written.
            if (objectType_ != ObjectType.UNSPECIFIED
                    .getNumber()) {
                output.writeEnum(3, objectType_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until a size has been stored; any other value is
            // returned at once without looking at the fields again.
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (!objectId_.isEmpty()) {
                // Each string costs one tag byte, a varint length and the UTF-8 bytes: an objectId
                // of "abc" adds 1 + 1 + 3 = 5.
                size += CodedOutputStream
                        .computeStringSize(1, getObjectId());
            }
            if (!objectName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getObjectName());
            }
            if (objectType_ != ObjectType.UNSPECIFIED
                    .getNumber()) {
                // computeEnumSize encodes the number as an int32 varint: DEAL (7) adds 1 tag byte
                // plus 1 value byte, 2 in total.
                size += CodedOutputStream
                        .computeEnumSize(3, objectType_);
            }
            // Cached so later calls, such as the length prefix a parent message writes for this
            // object, skip the recomputation.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload delegates to the library with DEFAULT_INSTANCE as the prototype;
         * the library makes a mutable instance through dynamicMethod and fills it via
         * MERGE_FROM_STREAM, reporting malformed input as InvalidProtocolBufferException.
         */
        public static CrmObject parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed along, but CrmObject's MERGE_FROM_STREAM case never reads it, so
         * it does not change what is parsed.
         */
        public static CrmObject parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CrmObject parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static CrmObject parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads until the stream ends, so everything remaining in the stream must belong to this
         * one message; parseDelimitedFrom is the form for several messages in a row.
         */
        public static CrmObject parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static CrmObject parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix before the message bytes and reads only that many,
         * leaving the stream at the next message; it returns null when the stream is already at
         * its end.
         */
        public static CrmObject parseDelimitedFrom(
                InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CrmObject parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from the stream's current position; the caller keeps ownership of the
         * CodedInputStream and its limits.
         */
        public static CrmObject parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static CrmObject parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * toBuilder on the default instance gives a Builder whose fields all start at their
         * defaults.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from defaults and merges the prototype in, so the Builder holds the prototype's
         * non-default values while the prototype itself is not modified.
         */
        public static Builder newBuilder(
                CrmObject prototype)
        {
            return (Builder) ((Builder) DEFAULT_INSTANCE
                    .toBuilder())
                            .mergeFrom(prototype);
        }

        /**
         * <pre>
         * Complex CRM object with id, name and type
         * </pre>
         *
         * Protobuf type
         * {@code ai.edward.assistant.CrmEvent.CrmObject}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<CrmObject, Builder> implements
                CrmObjectOrBuilder {
            /**
             * Private, so Builders come only from newBuilder, toBuilder or the NEW_BUILDER case of
             * dynamicMethod; DEFAULT_INSTANCE tells the base class which message type it builds.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>string object_id = 1;</code>
             */
            @Override
            public String getObjectId() {
                // Builder getters read the Builder's current instance, so they reflect every
                // setter called so far.
                return instance.getObjectId();
            }

            /**
             * <code>string object_id = 1;</code>
             */
            @Override
            public ByteString
                    getObjectIdBytes() {
                return instance.getObjectIdBytes();
            }

            /**
             * <code>string object_id = 1;</code>
             */
            public Builder setObjectId(
                    String value) {
                // copyOnWrite must run before the change: if build() has already handed out the
                // current instance, it copies it first so that earlier result stays as it was.
                copyOnWrite();
                // The private setter throws NullPointerException for null, leaving the field
                // unchanged.
                instance.setObjectId(value);
                return this;
            }

            /**
             * <code>string object_id = 1;</code>
             */
            public Builder clearObjectId() {
                copyOnWrite();
                instance.clearObjectId();
                return this;
            }

            /**
             * <code>string object_id = 1;</code>
             */
            public Builder setObjectIdBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 fails after copyOnWrite has run, so the Builder may hold a fresh
                // copy, but the field keeps its previous value.
                instance.setObjectIdBytes(value);
                return this;
            }

            /**
             * <code>string object_name = 2;</code>
             */
            @Override
            public String getObjectName() {
                return instance.getObjectName();
            }

            /**
             * <code>string object_name = 2;</code>
             */
            @Override
            public ByteString
                    getObjectNameBytes() {
                return instance.getObjectNameBytes();
            }

            /**
             * <code>string object_name = 2;</code>
             */
            public Builder setObjectName(
                    String value) {
                copyOnWrite();
                instance.setObjectName(value);
                return this;
            }

            /**
             * <code>string object_name = 2;</code>
             */
            public Builder clearObjectName() {
                copyOnWrite();
                instance.clearObjectName();
                return this;
            }

            /**
             * <code>string object_name = 2;</code>
             */
            public Builder setObjectNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setObjectNameBytes(value);
                return this;
            }

            /**
             * <code>
             * .ai.edward.assistant.CrmEvent.CrmObject.ObjectType
             * object_type = 3;</code>
             */
            @Override
            public int getObjectTypeValue() {
                return instance.getObjectTypeValue();
            }

            /**
             * <code>
             * .ai.edward.assistant.CrmEvent.CrmObject.ObjectType
             * object_type = 3;</code>
             */
            public Builder setObjectTypeValue(int value) {
                // Any int is accepted, including numbers with no ObjectType constant;
                // getObjectType on the result then reports UNRECOGNIZED while getObjectTypeValue
                // returns the number.
                copyOnWrite();
                instance.setObjectTypeValue(value);
                return this;
            }

            /**
             * <code>
             * .ai.edward.assistant.CrmEvent.CrmObject.ObjectType
             * object_type = 3;</code>
             */
            @Override
            public ObjectType getObjectType() {
                return instance.getObjectType();
            }

            /**
             * <code>
             * .ai.edward.assistant.CrmEvent.CrmObject.ObjectType
             * object_type = 3;</code>
             */
            public Builder setObjectType(ObjectType value) {
                // Only value.getNumber() is stored, not the constant itself.
                copyOnWrite();
                instance.setObjectType(value);
                return this;
            }

            /**
             * <code>
             * .ai.edward.assistant.CrmEvent.CrmObject.ObjectType
             * object_type = 3;</code>
             */
            public Builder clearObjectType() {
                copyOnWrite();
                instance.clearObjectType();
                return this;
            }
        }

        /**
         * Single dispatch point through which the protobuf runtime asks for type-specific work:
         * new instances, builders, field merging through a Visitor, parsing, the default instance
         * and the parser. Any MethodToInvoke without a case ends in UnsupportedOperationException.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A blank mutable instance that a Builder or the parser then fills in.
                return new CrmObject();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                // The runtime treats any non-null answer as initialized; with no required fields
                // every CrmObject qualifies, so the default instance serves as that non-null
                // marker.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: the fields are Strings and an int, with no lists or maps that
                // would need wrapping.
                return null;
            }
            case VISIT: {
                // The same case serves equality checks and merges depending on the visitor; each
                // visitX call receives whether each side is non-default, plus both values, and
                // returns the value to keep.
                Visitor visitor = (Visitor) arg0;
                CrmObject other = (CrmObject) arg1;
                // When merging, a non-empty other.objectId_ replaces this one and an empty one
                // leaves it: merging {id "a"} with {id ""} keeps "a", while merging with {id "b"}
                // gives "b".
                objectId_ = visitor.visitString(
                        !objectId_.isEmpty(),
                        objectId_,
                        !other.objectId_.isEmpty(),
                        other.objectId_);
                objectName_ = visitor.visitString(
                        !objectName_.isEmpty(),
                        objectName_,
                        !other.objectName_.isEmpty(),
                        other.objectName_);
                // 0 counts as unset here, matching UNSPECIFIED, so merging in a message whose type
                // is UNSPECIFIED never clears a type that is already set.
                objectType_ = visitor.visitInt(
                        objectType_ != 0,
                        objectType_,
                        other.objectType_ != 0,
                        other.objectType_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                // Returns this so the runtime receives the merged or compared instance.
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag after tag until readTag returns 0 at the end of input or skipField
                // reports an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type; for example 10 is field 1 with
                        // wire type 2, and 24 is field 3 with wire type 0.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 fails the parse on invalid UTF-8 instead of
                            // substituting characters.
                            String s = input.readStringRequireUtf8();

                            objectId_ = s;
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            objectName_ = s;
                            break;
                        }
                        case 24: {
                            // The raw number is stored without checking it, so an unknown enum
                            // value is kept as a number rather than dropped.
                            int rawValue = input.readEnum();

                            objectType_ = rawValue;
                            break;
                        }
                        // Tags for undefined fields, or a defined field number arriving with an
                        // unexpected wire type, are skipped and their data discarded; skipField
                        // returns false for an end-group tag, which ends the loop.
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are
                        // wrapped in RuntimeException, with the partly filled message attached to
                        // the cause.
                        throw new RuntimeException(e
                                .setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first turned into InvalidProtocolBufferException
                        // carrying the original message text, so parse failures surface as one
                        // exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage())
                                                .setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own: when its loop ends, control falls
            // through into this case, which returns DEFAULT_INSTANCE while the parsed values stay
            // in this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the unlocked first read sees
                // either null or a fully built parser, and the second check inside the lock keeps
                // two threads from each creating one.
                if (PARSER == null) {
                    synchronized (CrmObject.class) {
                        if (PARSER == null) {
                            // The parser obtains each new message from DEFAULT_INSTANCE through
                            // this same dynamicMethod.
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            }
            // Reached for any MethodToInvoke that has no case above.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared instance with every field at its default; clear methods read their reset values
         * from it.
         */
        public static CrmObject getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final CrmObject DEFAULT_INSTANCE;
        static {
            // Built once when the class loads and frozen with makeImmutable, since every
            // parseFrom, newBuilder and clear call starts from or reads this instance.
            DEFAULT_INSTANCE = new CrmObject();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Created lazily by the GET_PARSER case; volatile is required for the double-checked
         * locking there.
         */
        private static volatile Parser<CrmObject> PARSER;

        public static Parser<CrmObject> parser() {
            // getParserForType asks dynamicMethod for GET_PARSER, so this returns the same lazily
            // created parser each time.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Kind of operation the event records, carried as field 6. UNKNOWN (0) is the default that
     * writeTo omits, and a stored number with no constant reads back as UNRECOGNIZED.
     */
    public enum Action implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * <code>CREATE = 1;</code>
         */
        CREATE(1),
        /**
         * <code>READ = 2;</code>
         */
        READ(2),
        /**
         * <code>UPDATE = 3;</code>
         */
        UPDATE(3),
        /**
         * <code>DELETE = 4;</code>
         */
        DELETE(4),
        /**
         * Returned by getAction for numbers that forNumber does not know; its own number is -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>CREATE = 1;</code>
         */
        public static final int CREATE_VALUE = 1;
        /**
         * <code>READ = 2;</code>
         */
        public static final int READ_VALUE = 2;
        /**
         * <code>UPDATE = 3;</code>
         */
        public static final int UPDATE_VALUE = 3;
        /**
         * <code>DELETE = 4;</code>
         */
        public static final int DELETE_VALUE = 4;

        @Override
        public final int getNumber() {
            // Returns the wire number; for example UPDATE gives 3.
            return value;
        }

        /**
         * @param value
         *            The numeric wire value of the corresponding
         *            enum entry.
         * @return The enum associated with the given numeric
         *         wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Action valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value
         *            The numeric wire value of the corresponding
         *            enum entry.
         * @return The enum associated with the given numeric
         *         wire value.
         */
        public static Action forNumber(int value) {
            // Numbers 0 to 4 map to constants; anything else, for instance 5 or -1, gives null.
            switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return CREATE;
            case 2:
                return READ;
            case 3:
                return UPDATE;
            case 4:
                return DELETE;
            default:
                return null;
            }
        }

        public static Internal.EnumLiteMap<Action> internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<Action> internalValueMap = new Internal.EnumLiteMap<Action>() {
            @SuppressWarnings("synthetic-access")
            @Override
            public Action findValueByNumber(int number) {
                // Forwards to forNumber, so unknown numbers give null here too.
                return Action.forNumber(number);
            }
        };

        private final int value;

        private Action(int value) {
            this.value = value;
        }
    }

    /**
     * Outcome of the recorded action, carried as field 7; DEFAULT (0) is the unset value and is
     * not written.
     */
    public enum ActionResult implements Internal.EnumLite {
        /**
         * <code>DEFAULT = 0;</code>
         */
        DEFAULT(0),
        /**
         * <code>SUCCESS = 1;</code>
         */
        SUCCESS(1),
        /**
         * <code>SOFT_FAILURE = 2;</code>
         */
        SOFT_FAILURE(2),
        /**
         * <code>HARD_FAILURE = 3;</code>
         */
        HARD_FAILURE(3),
        /**
         * <code>NO_EFFECT = 4;</code>
         */
        NO_EFFECT(4),
        /**
         * Returned by getActionResult for numbers outside 0 to 4; its own number is -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>DEFAULT = 0;</code>
         */
        public static final int DEFAULT_VALUE = 0;
        /**
         * <code>SUCCESS = 1;</code>
         */
        public static final int SUCCESS_VALUE = 1;
        /**
         * <code>SOFT_FAILURE = 2;</code>
         */
        public static final int SOFT_FAILURE_VALUE = 2;
        /**
         * <code>HARD_FAILURE = 3;</code>
         */
        public static final int HARD_FAILURE_VALUE = 3;
        /**
         * <code>NO_EFFECT = 4;</code>
         */
        public static final int NO_EFFECT_VALUE = 4;

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @param value
         *            The numeric wire value of the corresponding
         *            enum entry.
         * @return The enum associated with the given numeric
         *         wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ActionResult valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value
         *            The numeric wire value of the corresponding
         *            enum entry.
         * @return The enum associated with the given numeric
         *         wire value.
         */
        public static ActionResult forNumber(int value) {
            // Numbers 0 to 4 map to constants; any other value returns null.
            switch (value) {
            case 0:
                return DEFAULT;
            case 1:
                return SUCCESS;
            case 2:
                return SOFT_FAILURE;
            case 3:
                return HARD_FAILURE;
            case 4:
                return NO_EFFECT;
            default:
                return null;
            }
        }

        public static Internal.EnumLiteMap<ActionResult> internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<ActionResult> internalValueMap = new Internal.EnumLiteMap<ActionResult>() {
            @SuppressWarnings("synthetic-access")
            @Override
            public ActionResult findValueByNumber(int number) {
                return ActionResult.forNumber(number);
            }
        };

        private final int value;

        private ActionResult(int value) {
            this.value = value;
        }
    }

    /**
     * Field 1 is a varint, so its tag is (1 << 3) | 0 = 8.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * int32 on the wire; 0 means unset and is not written. A negative id is sign-extended to 64
     * bits and takes 10 value bytes, so -1 costs 11 bytes with its tag.
     */
    private int id_;
    /**
     * <code>int32 id = 1;</code>
     */
    @Override
    public int getId() {
        return id_;
    }

    /**
     * <code>int32 id = 1;</code>
     */
    private void setId(int value) {

        id_ = value;
    }

    /**
     * <code>int32 id = 1;</code>
     */
    private void clearId() {

        id_ = 0;
    }

    public static final int EVENT_UNIQ_ID_FIELD_NUMBER = 2;
    /**
     * uint64 held in a signed long: values of 2^63 and above appear negative in Java but pass
     * unchanged through writeUInt64 and readUInt64. Field 2 uses tag 16.
     */
    private long eventUniqId_;
    /**
     * <code>uint64 event_uniq_id = 2;</code>
     */
    @Override
    public long getEventUniqId() {
        return eventUniqId_;
    }

    /**
     * <code>uint64 event_uniq_id = 2;</code>
     */
    private void setEventUniqId(long value) {

        eventUniqId_ = value;
    }

    /**
     * <code>uint64 event_uniq_id = 2;</code>
     */
    private void clearEventUniqId() {

        eventUniqId_ = 0L;
    }

    public static final int CREATED_TIME_FIELD_NUMBER = 3;
    /**
     * Also a uint64 in a long, with tag 24; 0 counts as unset and is not written, so after a round
     * trip a time of 0 reads the same as a missing one.
     */
    private long createdTime_;
    /**
     * <code>uint64 created_time = 3;</code>
     */
    @Override
    public long getCreatedTime() {
        return createdTime_;
    }

    /**
     * <code>uint64 created_time = 3;</code>
     */
    private void setCreatedTime(long value) {

        createdTime_ = value;
    }

    /**
     * <code>uint64 created_time = 3;</code>
     */
    private void clearCreatedTime() {

        createdTime_ = 0L;
    }

    public static final int CRM_TYPE_FIELD_NUMBER = 4;
    /**
     * Field 4, length-delimited, tag (4 << 3) | 2 = 34; never null, starting empty.
     */
    private String crmType_;
    /**
     * <code>string crm_type = 4;</code>
     */
    @Override
    public String getCrmType() {
        return crmType_;
    }

    /**
     * <code>string crm_type = 4;</code>
     */
    @Override
    public ByteString
            getCrmTypeBytes() {
        return ByteString.copyFromUtf8(crmType_);
    }

    /**
     * <code>string crm_type = 4;</code>
     */
    private void setCrmType(
            String value) {
        value.getClass();

        crmType_ = value;
    }

    /**
     * <code>string crm_type = 4;</code>
     */
    private void clearCrmType() {

        crmType_ = getDefaultInstance().getCrmType();
    }

    /**
     * <code>string crm_type = 4;</code>
     */
    private void setCrmTypeBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        crmType_ = value.toStringUtf8();
    }

    public static final int CRM_USER_ID_FIELD_NUMBER = 5;
    /**
     * Field 5, tag 42; the same empty-string default and null rejection apply as for crmType_.
     */
    private String crmUserId_;
    /**
     * <code>string crm_user_id = 5;</code>
     */
    @Override
    public String getCrmUserId() {
        return crmUserId_;
    }

    /**
     * <code>string crm_user_id = 5;</code>
     */
    @Override
    public ByteString
            getCrmUserIdBytes() {
        return ByteString.copyFromUtf8(crmUserId_);
    }

    /**
     * <code>string crm_user_id = 5;</code>
     */
    private void setCrmUserId(
            String value) {
        value.getClass();

        crmUserId_ = value;
    }

    /**
     * <code>string crm_user_id = 5;</code>
     */
    private void clearCrmUserId() {

        crmUserId_ = getDefaultInstance().getCrmUserId();
    }

    /**
     * <code>string crm_user_id = 5;</code>
     */
    private void setCrmUserIdBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        crmUserId_ = value.toStringUtf8();
    }

    public static final int ACTION_FIELD_NUMBER = 6;
    /**
     * Raw Action number, field 6 with tag 48; kept as an int so numbers without a constant survive
     * parsing and are written back.
     */
    private int action_;
    /**
     * <code>.ai.edward.assistant.CrmEvent.Action action = 6;</code>
     */
    @Override
    public int getActionValue() {
        return action_;
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.Action action = 6;</code>
     */
    @Override
    public Action getAction() {
        // Example: action_ = 3 gives UPDATE, while action_ = 9 gives UNRECOGNIZED.
        Action result = Action
                .forNumber(action_);
        return result == null ? Action.UNRECOGNIZED
                : result;
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.Action action = 6;</code>
     */
    private void setActionValue(int value) {
        action_ = value;
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.Action action = 6;</code>
     */
    private void setAction(Action value) {
        value.getClass();

        // Setting Action.UNKNOWN stores 0, the same as clearAction, so nothing is written for the
        // field.
        action_ = value.getNumber();
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.Action action = 6;</code>
     */
    private void clearAction() {

        action_ = 0;
    }

    public static final int ACTION_RESULT_FIELD_NUMBER = 7;
    /**
     * Raw ActionResult number, field 7 with tag 56; 0 (DEFAULT) is not written.
     */
    private int actionResult_;
    /**
     * <code>
     * .ai.edward.assistant.CrmEvent.ActionResult action_result
     * = 7;</code>
     */
    @Override
    public int getActionResultValue() {
        return actionResult_;
    }

    /**
     * <code>
     * .ai.edward.assistant.CrmEvent.ActionResult action_result
     * = 7;</code>
     */
    @Override
    public ActionResult getActionResult() {
        // Example: actionResult_ = 3 gives HARD_FAILURE, while 7 gives UNRECOGNIZED.
        ActionResult result = ActionResult
                .forNumber(actionResult_);
        return result == null ? ActionResult.UNRECOGNIZED
                : result;
    }

    /**
     * <code>
     * .ai.edward.assistant.CrmEvent.ActionResult action_result
     * = 7;</code>
     */
    private void setActionResultValue(int value) {
        actionResult_ = value;
    }

    /**
     * <code>
     * .ai.edward.assistant.CrmEvent.ActionResult action_result
     * = 7;</code>
     */
    private void setActionResult(ActionResult value) {
        value.getClass();

        actionResult_ = value.getNumber();
    }

    /**
     * <code>
     * .ai.edward.assistant.CrmEvent.ActionResult action_result
     * = 7;</code>
     */
    private void clearActionResult() {

        actionResult_ = 0;
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 8;
    /**
     * Field 8, tag 66; empty means unset and is omitted.
     */
    private String description_;
    /**
     * <code>string description = 8;</code>
     */
    @Override
    public String getDescription() {
        return description_;
    }

    /**
     * <code>string description = 8;</code>
     */
    @Override
    public ByteString
            getDescriptionBytes() {
        return ByteString.copyFromUtf8(description_);
    }

    /**
     * <code>string description = 8;</code>
     */
    private void setDescription(
            String value) {
        value.getClass();

        description_ = value;
    }

    /**
     * <code>string description = 8;</code>
     */
    private void clearDescription() {

        description_ = getDefaultInstance().getDescription();
    }

    /**
     * <code>string description = 8;</code>
     */
    private void setDescriptionBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        description_ = value.toStringUtf8();
    }

    public static final int API_STATUS_CODE_FIELD_NUMBER = 9;
    /**
     * int32 field 9 with tag 72; 0 is omitted, so a status code of 0 reads the same as no status
     * code after a round trip.
     */
    private int apiStatusCode_;
    /**
     * <code>int32 api_status_code = 9;</code>
     */
    @Override
    public int getApiStatusCode() {
        return apiStatusCode_;
    }

    /**
     * <code>int32 api_status_code = 9;</code>
     */
    private void setApiStatusCode(int value) {

        apiStatusCode_ = value;
    }

    /**
     * <code>int32 api_status_code = 9;</code>
     */
    private void clearApiStatusCode() {

        apiStatusCode_ = 0;
    }

    public static final int CRM_OBJECT_FIELD_NUMBER = 10;
    /**
     * null means absent, which hasCrmObject tests. writeTo writes the sub-message whenever it is
     * non-null, even if all its fields are empty; field 10 has tag 82, and an empty object costs 2
     * bytes (tag plus zero length).
     */
    private CrmObject crmObject_;
    /**
     * <code>.ai.edward.assistant.CrmEvent.CrmObject crm_object
     * = 10;</code>
     */
    @Override
    public boolean hasCrmObject() {
        return crmObject_ != null;
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.CrmObject crm_object
     * = 10;</code>
     */
    @Override
    public CrmObject getCrmObject() {
        // Never returns null: an absent object reads as CrmObject's default instance, so only
        // hasCrmObject tells absent from empty.
        return crmObject_ == null ? CrmObject
                .getDefaultInstance() : crmObject_;
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.CrmObject crm_object
     * = 10;</code>
     */
    private void setCrmObject(CrmObject value) {
        // Throws NullPointerException for null; clearCrmObject is the way to remove the object.
        value.getClass();
        crmObject_ = value;
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.CrmObject crm_object
     * = 10;</code>
     */
    private void setCrmObject(
            CrmObject.Builder builderForValue) {
        // The builder is built immediately, so later changes to builderForValue do not reach this
        // message.
        crmObject_ = builderForValue.build();
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.CrmObject crm_object
     * = 10;</code>
     */
    private void mergeCrmObject(CrmObject value) {
        // Merges only into a real existing object; if crmObject_ is null or the shared default
        // instance, value is stored as it is. Example: existing {id "a", type NOTE} merged with
        // {name "b"} gives {id "a", name "b", type NOTE}, and merged with {type CALL} the type
        // becomes CALL.
        if (crmObject_ != null &&
                crmObject_ != CrmObject
                        .getDefaultInstance()) {
            // newBuilder(crmObject_) takes the existing values into a fresh builder, so the old
            // CrmObject itself is left unchanged.
            crmObject_ = CrmObject
                    .newBuilder(crmObject_).mergeFrom(value)
                    .buildPartial();
        } else {
            crmObject_ = value;
        }
    }

    /**
     * <code>.ai.edward.assistant.CrmEvent.CrmObject crm_object
     * = 10;</code>
     */
    private void clearCrmObject() {
        // Back to null, so hasCrmObject turns false and field 10 is no longer written.
        crmObject_ = null;
    }

    public static final int DELETED_FIELD_NUMBER = 11;
    /**
     * bool field 11 with tag 88; only true is written, so false and unset are the same on the
     * wire.
     */
    private boolean deleted_;
    /**
     * <code>bool deleted = 11;</code>
     */
    @Override
    public boolean getDeleted() {
        return deleted_;
    }

    /**
     * <code>bool deleted = 11;</code>
     */
    private void setDeleted(boolean value) {

        deleted_ = value;
    }

    /**
     * <code>bool deleted = 11;</code>
     */
    private void clearDeleted() {

        deleted_ = false;
    }

    public static final int UPDATED_TIME_FIELD_NUMBER = 12;
    /**
     * uint64 field 12 with tag 96, stored in a long with the same sign caveat as eventUniqId_.
     */
    private long updatedTime_;
    /**
     * <code>uint64 updated_time = 12;</code>
     */
    @Override
    public long getUpdatedTime() {
        return updatedTime_;
    }

    /**
     * <code>uint64 updated_time = 12;</code>
     */
    private void setUpdatedTime(long value) {

        updatedTime_ = value;
    }

    /**
     * <code>uint64 updated_time = 12;</code>
     */
    private void clearUpdatedTime() {

        updatedTime_ = 0L;
    }

    public static final int SOURCE_FIELD_NUMBER = 13;
    /**
     * Field 13, tag 106; empty means unset.
     */
    private String source_;
    /**
     * <code>string source = 13;</code>
     */
    @Override
    public String getSource() {
        return source_;
    }

    /**
     * <code>string source = 13;</code>
     */
    @Override
    public ByteString
            getSourceBytes() {
        return ByteString.copyFromUtf8(source_);
    }

    /**
     * <code>string source = 13;</code>
     */
    private void setSource(
            String value) {
        value.getClass();

        source_ = value;
    }

    /**
     * <code>string source = 13;</code>
     */
    private void clearSource() {

        source_ = getDefaultInstance().getSource();
    }

    /**
     * <code>string source = 13;</code>
     */
    private void setSourceBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        source_ = value.toStringUtf8();
    }

    public static final int CAUSED_BY_FIELD_NUMBER = 14;
    /**
     * Field 14, tag 114; empty means unset.
     */
    private String causedBy_;
    /**
     * <code>string caused_by = 14;</code>
     */
    @Override
    public String getCausedBy() {
        return causedBy_;
    }

    /**
     * <code>string caused_by = 14;</code>
     */
    @Override
    public ByteString
            getCausedByBytes() {
        return ByteString.copyFromUtf8(causedBy_);
    }

    /**
     * <code>string caused_by = 14;</code>
     */
    private void setCausedBy(
            String value) {
        value.getClass();

        causedBy_ = value;
    }

    /**
     * <code>string caused_by = 14;</code>
     */
    private void clearCausedBy() {

        causedBy_ = getDefaultInstance().getCausedBy();
    }

    /**
     * <code>string caused_by = 14;</code>
     */
    private void setCausedByBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        causedBy_ = value.toStringUtf8();
    }

    public static final int TECHNICAL_DESCRIPTION_FIELD_NUMBER = 15;
    /**
     * Field 15, tag 122; empty means unset.
     */
    private String technicalDescription_;
    /**
     * <code>string technical_description = 15;</code>
     */
    @Override
    public String getTechnicalDescription() {
        return technicalDescription_;
    }

    /**
     * <code>string technical_description = 15;</code>
     */
    @Override
    public ByteString
            getTechnicalDescriptionBytes() {
        return ByteString.copyFromUtf8(technicalDescription_);
    }

    /**
     * <code>string technical_description = 15;</code>
     */
    private void setTechnicalDescription(
            String value) {
        value.getClass();

        technicalDescription_ = value;
    }

    /**
     * <code>string technical_description = 15;</code>
     */
    private void clearTechnicalDescription() {

        technicalDescription_ = getDefaultInstance()
                .getTechnicalDescription();
    }

    /**
     * <code>string technical_description = 15;</code>
     */
    private void setTechnicalDescriptionBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        technicalDescription_ = value.toStringUtf8();
    }

    /**
     * Writes the fields in ascending field-number order, each only when it differs from its
     * default. getSerializedSize uses the same conditions, and the two must change together or the
     * precomputed size will not match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        if (id_ != 0) {
            output.writeInt32(1, id_);
        }
        if (eventUniqId_ != 0L) {
            output.writeUInt64(2, eventUniqId_);
        }
        if (createdTime_ != 0L) {
            output.writeUInt64(3, createdTime_);
        }
        if (!crmType_.isEmpty()) {
            output.writeString(4, getCrmType());
        }
        if (!crmUserId_.isEmpty()) {
            output.writeString(5, getCrmUserId());
        }
        // Compared against UNKNOWN's number 0, so unnamed numbers such as 9 are still written.
        if (action_ != Action.UNKNOWN.getNumber()) {
            output.writeEnum(6, action_);
        }
        if (actionResult_ != ActionResult.DEFAULT
                .getNumber()) {
            output.writeEnum(7, actionResult_);
        }
        if (!description_.isEmpty()) {
            output.writeString(8, getDescription());
        }
        if (apiStatusCode_ != 0) {
            output.writeInt32(9, apiStatusCode_);
        }
        if (crmObject_ != null) {
            // writeMessage emits the tag, then the nested message's serialized size as a length
            // prefix, then its fields.
            output.writeMessage(10, getCrmObject());
        }
        if (deleted_) {
            // Only reached when the flag is true; the value is one varint byte.
            output.writeBool(11, deleted_);
        }
        if (updatedTime_ != 0L) {
            output.writeUInt64(12, updatedTime_);
        }
        if (!source_.isEmpty()) {
            output.writeString(13, getSource());
        }
        if (!causedBy_.isEmpty()) {
            output.writeString(14, getCausedBy());
        }
        if (!technicalDescription_.isEmpty()) {
            output.writeString(15, getTechnicalDescription());
        }
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached total when one has been stored; -1 means none yet.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;
        if (id_ != 0) {
            // Example: id 300 adds 1 tag byte plus a 2-byte varint, 3 in total.
            size += CodedOutputStream
                    .computeInt32Size(1, id_);
        }
        if (eventUniqId_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(2, eventUniqId_);
        }
        if (createdTime_ != 0L) {
            // uint64 varints take 1 to 10 bytes: a time below 128 adds 2 bytes with its tag, and
            // one with the top bit set adds 11.
            size += CodedOutputStream
                    .computeUInt64Size(3, createdTime_);
        }
        if (!crmType_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getCrmType());
        }
        if (!crmUserId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getCrmUserId());
        }
        if (action_ != Action.UNKNOWN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(6, action_);
        }
        if (actionResult_ != ActionResult.DEFAULT
                .getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(7, actionResult_);
        }
        if (!description_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getDescription());
        }
        if (apiStatusCode_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(9, apiStatusCode_);
        }
        if (crmObject_ != null) {
            // Counts the tag, the length prefix and CrmObject.getSerializedSize(), which caches
            // its own total; a nested object with only objectId "abc" adds 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(10, getCrmObject());
        }
        if (deleted_) {
            // A set bool costs 1 tag byte plus 1 value byte, 2 in total.
            size += CodedOutputStream.computeBoolSize(11, deleted_);
        }
        if (updatedTime_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(12, updatedTime_);
        }
        if (!source_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(13, getSource());
        }
        if (!causedBy_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(14, getCausedBy());
        }
        if (!technicalDescription_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(15,
                            getTechnicalDescription());
        }
        // Stored so writeDelimitedTo or a later call can reuse it without recounting.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Same delegation as CrmObject's overloads, with CrmEvent's DEFAULT_INSTANCE as the prototype.
     */
    public static CrmEvent parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data);
    }

    /**
     * The registry is forwarded through MERGE_FROM_STREAM into readMessage for the nested
     * CrmObject, which does not read it.
     */
    public static CrmEvent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
    }

    public static CrmEvent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data);
    }

    public static CrmEvent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
    }

    /**
     * Consumes the stream to its end, so the stream must hold exactly one CrmEvent.
     */
    public static CrmEvent parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input);
    }

    public static CrmEvent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    /**
     * Reads a varint length, then exactly that many bytes, so several CrmEvents can follow one
     * another in one stream; returns null at end of stream.
     */
    public static CrmEvent parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CrmEvent parseDelimitedFrom(InputStream input,
                                              ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    public static CrmEvent parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input);
    }

    public static CrmEvent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // A Builder whose fields all start at their defaults.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(
            CrmEvent prototype) {
        // The prototype's non-default fields, including its CrmObject reference, are merged into a
        // fresh Builder; the prototype is not modified.
        return (Builder) ((Builder) DEFAULT_INSTANCE
                .toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ai.edward.assistant.CrmEvent}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<CrmEvent, Builder> implements
            CrmEventOrBuilder {
        /**
         * DEFAULT_INSTANCE tells the base Builder which message type to create and copy.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int32 id = 1;</code>
         */
        @Override
        public int getId() {
            // Reads the Builder's current instance, so it reflects every setter called so far.
            return instance.getId();
        }

        /**
         * <code>int32 id = 1;</code>
         */
        public Builder setId(int value) {
            // No null check is needed for a primitive, but copyOnWrite still has to run first so
            // an instance already returned by build() stays unchanged.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>int32 id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>uint64 event_uniq_id = 2;</code>
         */
        @Override
        public long getEventUniqId() {
            return instance.getEventUniqId();
        }

        /**
         * <code>uint64 event_uniq_id = 2;</code>
         */
        public Builder setEventUniqId(long value) {
            copyOnWrite();
            instance.setEventUniqId(value);
            return this;
        }

        /**
         * <code>uint64 event_uniq_id = 2;</code>
         */
        public Builder clearEventUniqId() {
            copyOnWrite();
            instance.clearEventUniqId();
            return this;
        }

        /**
         * <code>uint64 created_time = 3;</code>
         */
        @Override
        public long getCreatedTime() {
            return instance.getCreatedTime();
        }

        /**
         * <code>uint64 created_time = 3;</code>
         */
        public Builder setCreatedTime(long value) {
            copyOnWrite();
            instance.setCreatedTime(value);
            return this;
        }

        /**
         * <code>uint64 created_time = 3;</code>
         */
        public Builder clearCreatedTime() {
            copyOnWrite();
            instance.clearCreatedTime();
            return this;
        }

        /**
         * <code>string crm_type = 4;</code>
         */
        @Override
        public String getCrmType() {
            return instance.getCrmType();
        }

        /**
         * <code>string crm_type = 4;</code>
         */
        @Override
        public ByteString
                getCrmTypeBytes() {
            return instance.getCrmTypeBytes();
        }

        /**
         * <code>string crm_type = 4;</code>
         */
        public Builder setCrmType(
                String value) {
            copyOnWrite();
            // Throws NullPointerException for null; copyOnWrite has already run, but the field
            // keeps its old value.
            instance.setCrmType(value);
            return this;
        }

        /**
         * <code>string crm_type = 4;</code>
         */
        public Builder clearCrmType() {
            copyOnWrite();
            instance.clearCrmType();
            return this;
        }

        /**
         * <code>string crm_type = 4;</code>
         */
        public Builder setCrmTypeBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 is rejected before assignment, leaving the field as it was.
            instance.setCrmTypeBytes(value);
            return this;
        }

        /**
         * <code>string crm_user_id = 5;</code>
         */
        @Override
        public String getCrmUserId() {
            return instance.getCrmUserId();
        }

        /**
         * <code>string crm_user_id = 5;</code>
         */
        @Override
        public ByteString
                getCrmUserIdBytes() {
            return instance.getCrmUserIdBytes();
        }

        /**
         * <code>string crm_user_id = 5;</code>
         */
        public Builder setCrmUserId(
                String value) {
            copyOnWrite();
            instance.setCrmUserId(value);
            return this;
        }

        /**
         * <code>string crm_user_id = 5;</code>
         */
        public Builder clearCrmUserId() {
            copyOnWrite();
            instance.clearCrmUserId();
            return this;
        }

        /**
         * <code>string crm_user_id = 5;</code>
         */
        public Builder setCrmUserIdBytes(
                ByteString value)
        {
            copyOnWrite();
            instance.setCrmUserIdBytes(value);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.Action action = 6;</code>
         */
        @Override
        public int getActionValue() {
            return instance.getActionValue();
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.Action action = 6;</code>
         */
        public Builder setActionValue(int value) {
            copyOnWrite();
            // Any int is stored, including numbers with no Action constant; getAction then returns
            // UNRECOGNIZED.
            instance.setActionValue(value);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.Action action = 6;</code>
         */
        @Override
        public Action getAction() {
            return instance.getAction();
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.Action action = 6;</code>
         */
        public Builder setAction(Action value) {
            copyOnWrite();
            // Stores the constant's number; a null constant throws NullPointerException.
            instance.setAction(value);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.Action action = 6;</code>
         */
        public Builder clearAction() {
            copyOnWrite();
            instance.clearAction();
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.ActionResult
         * action_result = 7;</code>
         */
        @Override
        public int getActionResultValue() {
            return instance.getActionResultValue();
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.ActionResult
         * action_result = 7;</code>
         */
        public Builder setActionResultValue(int value) {
            copyOnWrite();
            // Any int is stored; numbers outside 0 to 4 read back as UNRECOGNIZED through
            // getActionResult.
            instance.setActionResultValue(value);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.ActionResult
         * action_result = 7;</code>
         */
        @Override
        public ActionResult getActionResult() {
            return instance.getActionResult();
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.ActionResult
         * action_result = 7;</code>
         */
        public Builder setActionResult(ActionResult value) {
            copyOnWrite();
            instance.setActionResult(value);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.ActionResult
         * action_result = 7;</code>
         */
        public Builder clearActionResult() {
            copyOnWrite();
            instance.clearActionResult();
            return this;
        }

        /**
         * <code>string description = 8;</code>
         */
        @Override
        public String getDescription() {
            return instance.getDescription();
        }

        /**
         * <code>string description = 8;</code>
         */
        @Override
        public ByteString
                getDescriptionBytes() {
            return instance.getDescriptionBytes();
        }

        /**
         * <code>string description = 8;</code>
         */
        public Builder setDescription(
                String value) {
            copyOnWrite();
            instance.setDescription(value);
            return this;
        }

        /**
         * <code>string description = 8;</code>
         */
        public Builder clearDescription() {
            copyOnWrite();
            instance.clearDescription();
            return this;
        }

        /**
         * <code>string description = 8;</code>
         */
        public Builder setDescriptionBytes(
                ByteString value)
        {
            copyOnWrite();
            instance.setDescriptionBytes(value);
            return this;
        }

        /**
         * <code>int32 api_status_code = 9;</code>
         */
        @Override
        public int getApiStatusCode() {
            return instance.getApiStatusCode();
        }

        /**
         * <code>int32 api_status_code = 9;</code>
         */
        public Builder setApiStatusCode(int value) {
            copyOnWrite();
            instance.setApiStatusCode(value);
            return this;
        }

        /**
         * <code>int32 api_status_code = 9;</code>
         */
        public Builder clearApiStatusCode() {
            copyOnWrite();
            instance.clearApiStatusCode();
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.CrmObject crm_object
         * = 10;</code>
         */
        @Override
        public boolean hasCrmObject() {
            // True only when a CrmObject has been set or parsed, even if that object has every
            // field empty.
            return instance.hasCrmObject();
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.CrmObject crm_object
         * = 10;</code>
         */
        @Override
        public CrmObject getCrmObject() {
            return instance.getCrmObject();
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.CrmObject crm_object
         * = 10;</code>
         */
        public Builder setCrmObject(CrmObject value) {
            copyOnWrite();
            // Stores the given reference without copying it; null throws NullPointerException.
            instance.setCrmObject(value);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.CrmObject crm_object
         * = 10;</code>
         */
        public Builder setCrmObject(
                CrmObject.Builder builderForValue) {
            copyOnWrite();
            // The given builder is built at this call, so later changes to it are not seen here.
            instance.setCrmObject(builderForValue);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.CrmObject crm_object
         * = 10;</code>
         */
        public Builder mergeCrmObject(CrmObject value) {
            copyOnWrite();
            // Merges into the existing object, or stores value directly when none is set yet.
            instance.mergeCrmObject(value);
            return this;
        }

        /**
         * <code>
         * .ai.edward.assistant.CrmEvent.CrmObject crm_object
         * = 10;</code>
         */
        public Builder clearCrmObject() {
            copyOnWrite();
            // Sets the nested object back to null, so hasCrmObject turns false.
            instance.clearCrmObject();
            return this;
        }

        /**
         * <code>bool deleted = 11;</code>
         */
        @Override
        public boolean getDeleted() {
            return instance.getDeleted();
        }

        /**
         * <code>bool deleted = 11;</code>
         */
        public Builder setDeleted(boolean value) {
            copyOnWrite();
            instance.setDeleted(value);
            return this;
        }

        /**
         * <code>bool deleted = 11;</code>
         */
        public Builder clearDeleted() {
            copyOnWrite();
            instance.clearDeleted();
            return this;
        }

        /**
         * <code>uint64 updated_time = 12;</code>
         */
        @Override
        public long getUpdatedTime() {
            return instance.getUpdatedTime();
        }

        /**
         * <code>uint64 updated_time = 12;</code>
         */
        public Builder setUpdatedTime(long value) {
            copyOnWrite();
            instance.setUpdatedTime(value);
            return this;
        }

        /**
         * <code>uint64 updated_time = 12;</code>
         */
        public Builder clearUpdatedTime() {
            copyOnWrite();
            instance.clearUpdatedTime();
            return this;
        }

        /**
         * <code>string source = 13;</code>
         */
        @Override
        public String getSource() {
            return instance.getSource();
        }

        /**
         * <code>string source = 13;</code>
         */
        @Override
        public ByteString
                getSourceBytes() {
            return instance.getSourceBytes();
        }

        /**
         * <code>string source = 13;</code>
         */
        public Builder setSource(
                String value) {
            copyOnWrite();
            instance.setSource(value);
            return this;
        }

        /**
         * <code>string source = 13;</code>
         */
        public Builder clearSource() {
            copyOnWrite();
            instance.clearSource();
            return this;
        }

        /**
         * <code>string source = 13;</code>
         */
        public Builder setSourceBytes(
                ByteString value)
        {
            copyOnWrite();
            instance.setSourceBytes(value);
            return this;
        }

        /**
         * <code>string caused_by = 14;</code>
         */
        @Override
        public String getCausedBy() {
            return instance.getCausedBy();
        }

        /**
         * <code>string caused_by = 14;</code>
         */
        @Override
        public ByteString
                getCausedByBytes() {
            return instance.getCausedByBytes();
        }

        /**
         * <code>string caused_by = 14;</code>
         */
        public Builder setCausedBy(
                String value) {
            copyOnWrite();
            instance.setCausedBy(value);
            return this;
        }

        /**
         * <code>string caused_by = 14;</code>
         */
        public Builder clearCausedBy() {
            copyOnWrite();
            instance.clearCausedBy();
            return this;
        }

        /**
         * <code>string caused_by = 14;</code>
         */
        public Builder setCausedByBytes(
                ByteString value)
        {
            copyOnWrite();
            instance.setCausedByBytes(value);
            return this;
        }

        /**
         * <code>string technical_description = 15;</code>
         */
        @Override
        public String getTechnicalDescription() {
            return instance.getTechnicalDescription();
        }

        /**
         * <code>string technical_description = 15;</code>
         */
        @Override
        public ByteString
                getTechnicalDescriptionBytes() {
            return instance.getTechnicalDescriptionBytes();
        }

        /**
         * <code>string technical_description = 15;</code>
         */
        public Builder setTechnicalDescription(
                String value) {
            copyOnWrite();
            instance.setTechnicalDescription(value);
            return this;
        }

        /**
         * <code>string technical_description = 15;</code>
         */
        public Builder clearTechnicalDescription() {
            copyOnWrite();
            instance.clearTechnicalDescription();
            return this;
        }

        /**
         * <code>string technical_description = 15;</code>
         */
        public Builder setTechnicalDescriptionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTechnicalDescriptionBytes(value);
            return this;
        }
    }

    /**
     * Dispatch point for the protobuf runtime, with the same cases as CrmObject's version but over
     * all fifteen fields; any MethodToInvoke without a case ends in UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
            return new CrmEvent();
        }
        case NEW_BUILDER: {
            return new Builder();
        }
        // The runtime reads any non-null answer as initialized; with no required fields, every
        // CrmEvent qualifies.
        case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
            // Nothing to freeze: the fields are primitives, Strings and one CrmObject reference,
            // with no lists or maps.
            return null;
        }
        case VISIT: {
            Visitor visitor = (Visitor) arg0;
            CrmEvent other = (CrmEvent) arg1;
            // For each scalar, the presence flag is "differs from zero", so merging takes other's
            // value only when it is non-zero: id 5 merged with id 0 stays 5, merged with id 7
            // becomes 7.
            id_ = visitor.visitInt(id_ != 0, id_,
                    other.id_ != 0, other.id_);
            eventUniqId_ = visitor.visitLong(
                    eventUniqId_ != 0L, eventUniqId_,
                    other.eventUniqId_ != 0L, other.eventUniqId_);
            createdTime_ = visitor.visitLong(
                    createdTime_ != 0L, createdTime_,
                    other.createdTime_ != 0L, other.createdTime_);
            crmType_ = visitor.visitString(!crmType_.isEmpty(),
                    crmType_, !other.crmType_.isEmpty(),
                    other.crmType_);
            crmUserId_ = visitor.visitString(
                    !crmUserId_.isEmpty(), crmUserId_,
                    !other.crmUserId_.isEmpty(),
                    other.crmUserId_);
            action_ = visitor.visitInt(action_ != 0, action_,
                    other.action_ != 0, other.action_);
            actionResult_ = visitor.visitInt(actionResult_ != 0,
                    actionResult_,
                    other.actionResult_ != 0, other.actionResult_);
            description_ = visitor.visitString(
                    !description_.isEmpty(), description_,
                    !other.description_.isEmpty(),
                    other.description_);
            apiStatusCode_ = visitor.visitInt(
                    apiStatusCode_ != 0, apiStatusCode_,
                    other.apiStatusCode_ != 0,
                    other.apiStatusCode_);
            // visitMessage gets the nested objects themselves; when merging, a null other leaves
            // crmObject_ as it is, and two present objects are merged field by field rather than
            // replaced.
            crmObject_ = (CrmObject) visitor.visitMessage(
                    crmObject_, other.crmObject_);
            // The value doubles as its presence flag, since only true counts as set: merging true
            // with false keeps true, and false with true gives true.
            deleted_ = visitor.visitBoolean(deleted_, deleted_,
                    other.deleted_, other.deleted_);
            updatedTime_ = visitor.visitLong(updatedTime_ != 0L,
                    updatedTime_,
                    other.updatedTime_ != 0L, other.updatedTime_);
            source_ = visitor.visitString(!source_.isEmpty(),
                    source_, !other.source_.isEmpty(),
                    other.source_);
            causedBy_ = visitor.visitString(!causedBy_.isEmpty(),
                    causedBy_, !other.causedBy_.isEmpty(),
                    other.causedBy_);
            technicalDescription_ = visitor.visitString(
                    !technicalDescription_.isEmpty(),
                    technicalDescription_,
                    !other.technicalDescription_.isEmpty(),
                    other.technicalDescription_);
            if (visitor == MergeFromVisitor.INSTANCE) {
            }
            return this;
        }
        case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            // Reads tag after tag until readTag returns 0 at end of input or skipField reports an
            // end-group tag.
            boolean done = false;
            while (!done) {
                try {
                    // A tag is (field number << 3) | wire type: 8 is field 1 as a varint, 82 is
                    // field 10 length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Its place before the known cases has no effect: a Java switch matches labels
                    // regardless of order, so this branch runs only for tags that no other case
                    // matches.
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        // readInt32 reads a varint and keeps its low 32 bits, so the 10-byte
                        // encoding of a negative id decodes back to the original int.
                        id_ = input.readInt32();
                        break;
                    }
                    case 16: {
                        // readUInt64 returns the 64 bits as a long, so large unsigned values
                        // arrive negative, matching how writeUInt64 took them.
                        eventUniqId_ = input.readUInt64();
                        break;
                    }
                    case 24: {
                        createdTime_ = input.readUInt64();
                        break;
                    }
                    case 34: {
                        // Fails the parse on invalid UTF-8 rather than storing a replaced string.
                        String s = input.readStringRequireUtf8();
                        crmType_ = s;
                        break;
                    }
                    case 42: {
                        String s = input.readStringRequireUtf8();
                        crmUserId_ = s;
                        break;
                    }
                    case 48: {
                        int rawValue = input.readEnum();
                        // Unknown numbers are stored as they are, and getAction later maps them to
                        // UNRECOGNIZED.
                        action_ = rawValue;
                        break;
                    }
                    case 56: {
                        int rawValue = input.readEnum();
                        actionResult_ = rawValue;
                        break;
                    }
                    case 66: {
                        String s = input.readStringRequireUtf8();
                        description_ = s;
                        break;
                    }
                    case 72: {
                        apiStatusCode_ = input.readInt32();
                        break;
                    }
                    case 82: {
                        // A field that appears more than once on the wire is merged rather than
                        // replaced: the earlier CrmObject becomes a builder, the new occurrence is
                        // read on its own, then laid on top.
                        CrmObject.Builder subBuilder = null;
                        if (crmObject_ != null) {
                            subBuilder = crmObject_.toBuilder();
                        }
                        // readMessage reads a length prefix and parses exactly that many bytes
                        // with CrmObject's parser.
                        crmObject_ = input.readMessage(
                                CrmObject.parser(),
                                extensionRegistry);
                        if (subBuilder != null) {
                            // Example: bytes carrying crm_object {id "a"} followed by crm_object
                            // {name "b"} leave crmObject_ as {id "a", name "b"}.
                            subBuilder.mergeFrom(crmObject_);
                            crmObject_ = subBuilder
                                    .buildPartial();
                        }

                        break;
                    }
                    case 88: {
                        // A later occurrence of field 11 overwrites an earlier one, as with every
                        // scalar here.
                        deleted_ = input.readBool();
                        break;
                    }
                    case 96: {
                        updatedTime_ = input.readUInt64();
                        break;
                    }
                    case 106: {
                        String s = input.readStringRequireUtf8();
                        source_ = s;
                        break;
                    }
                    case 114: {
                        String s = input.readStringRequireUtf8();
                        causedBy_ = s;
                        break;
                    }
                    case 122: {
                        String s = input.readStringRequireUtf8();
                        technicalDescription_ = s;
                        break;
                    }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wraps the parse error in RuntimeException, because dynamicMethod cannot
                    // throw checked exceptions, and attaches the partly filled message to it.
                    throw new RuntimeException(e
                            .setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures become InvalidProtocolBufferException carrying the
                    // original message text.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage())
                                            .setUnfinishedMessage(this));
                } finally {
                }
            }
        }
        // The MERGE_FROM_STREAM case falls through to here once its loop ends, returning
        // DEFAULT_INSTANCE while the parsed fields remain in this.
        case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
            // Double-checked locking on the volatile PARSER, so exactly one parser is created even
            // when threads race here.
            if (PARSER == null) {
                synchronized (CrmEvent.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
                    }
                }
            }
            return PARSER;
        }
        }
        throw new UnsupportedOperationException();
    }

    public static CrmEvent getDefaultInstance() {
        // The shared all-default CrmEvent; its crmObject_ is null, so getCrmObject on it returns
        // CrmObject's default instance.
        return DEFAULT_INSTANCE;
    }

    private static final CrmEvent DEFAULT_INSTANCE;
    static {
        // Built and frozen once at class load, before any parseFrom, newBuilder or clear call can
        // read it.
        DEFAULT_INSTANCE = new CrmEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Filled lazily by GET_PARSER; volatile is required for the double-checked locking there.
     */
    private static volatile Parser<CrmEvent> PARSER;

    public static Parser<CrmEvent> parser() {
        // Goes through getParserForType into the GET_PARSER case, so every call returns the same
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
