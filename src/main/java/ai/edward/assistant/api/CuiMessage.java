package ai.edward.assistant.api;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf-lite message for a chat UI entry: identifiers, timestamps, text,
 * an optional interaction and optional display options.
 */
public final class CuiMessage extends
    GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements
    CuiMessageOrBuilder {
  /**
   * Strings start as "" rather than null because writeTo and getSerializedSize call isEmpty() on
   * them directly.
   */
  private CuiMessage() {
    msgId_ = "";
    key_ = "";
    conversationEntryGuid_ = "";
    message_ = "";
  }
  /**
   * Field numbers are the wire identifiers used by writeTo and the size code. Changing one breaks
   * reading data written earlier.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public int getId() {
    return id_;
  }
  /**
   * <code>int32 id = 1;</code>
   * @param value The id to set.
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

  public static final int MSG_ID_FIELD_NUMBER = 2;
  private java.lang.String msgId_;
  /**
   * <code>string msg_id = 2;</code>
   * @return The msgId.
   */
  @java.lang.Override
  public java.lang.String getMsgId() {
    return msgId_;
  }
  /**
   * <code>string msg_id = 2;</code>
   * @return The bytes for msgId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMsgIdBytes() {
    // Encodes the string again on every call, so each call returns a new ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(msgId_);
  }
  /**
   * <code>string msg_id = 2;</code>
   * @param value The msgId to set.
   */
  private void setMsgId(
      java.lang.String value) {
    // getClass() is a null check: a null argument throws NullPointerException before assignment,
    // so string fields are never null.
    value.getClass();
    msgId_ = value;
  }
  /**
   * <code>string msg_id = 2;</code>
   */
  private void clearMsgId() {
    // The default instance holds "", so clearing makes the field empty and drops it from
    // serialized output.
    msgId_ = getDefaultInstance().getMsgId();
  }
  /**
   * <code>string msg_id = 2;</code>
   * @param value The bytes for msgId to set.
   */
  private void setMsgIdBytes(
      com.google.protobuf.ByteString value) {
    // Bytes that are not valid UTF-8 are rejected before anything is stored, so a failed call
    // leaves the old value in place.
    value.getClass();  checkByteStringIsUtf8(value);
    msgId_ = value.toStringUtf8();
  }

  public static final int KEY_FIELD_NUMBER = 3;
  private java.lang.String key_;
  /**
   * <code>string key = 3;</code>
   * @return The key.
   */
  @java.lang.Override
  public java.lang.String getKey() {
    return key_;
  }
  /**
   * <code>string key = 3;</code>
   * @return The bytes for key.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getKeyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(key_);
  }
  /**
   * <code>string key = 3;</code>
   * @param value The key to set.
   */
  private void setKey(
      java.lang.String value) {
    value.getClass();
    key_ = value;
  }
  /**
   * <code>string key = 3;</code>
   */
  private void clearKey() {
    key_ = getDefaultInstance().getKey();
  }
  /**
   * <code>string key = 3;</code>
   * @param value The bytes for key to set.
   */
  private void setKeyBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();  checkByteStringIsUtf8(value);
    key_ = value.toStringUtf8();
  }

  public static final int CONVERSATION_ENTRY_GUID_FIELD_NUMBER = 4;
  private java.lang.String conversationEntryGuid_;
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @return The conversationEntryGuid.
   */
  @java.lang.Override
  public java.lang.String getConversationEntryGuid() {
    return conversationEntryGuid_;
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @return The bytes for conversationEntryGuid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getConversationEntryGuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(conversationEntryGuid_);
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @param value The conversationEntryGuid to set.
   */
  private void setConversationEntryGuid(
      java.lang.String value) {
    value.getClass();
    conversationEntryGuid_ = value;
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   */
  private void clearConversationEntryGuid() {
    conversationEntryGuid_ = getDefaultInstance().getConversationEntryGuid();
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @param value The bytes for conversationEntryGuid to set.
   */
  private void setConversationEntryGuidBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();  checkByteStringIsUtf8(value);
    conversationEntryGuid_ = value.toStringUtf8();
  }

  public static final int CREATED_TIME_FIELD_NUMBER = 5;
  /**
   * uint64 is held in a signed long. Values above Long.MAX_VALUE read back as negative but are
   * written as unsigned, and any such value takes the full 10 varint bytes.
   */
  private long createdTime_;
  /**
   * <pre>
   * time when created locally/remotely
   * </pre>
   *
   * <code>uint64 created_time = 5;</code>
   * @return The createdTime.
   */
  @java.lang.Override
  public long getCreatedTime() {
    return createdTime_;
  }
  /**
   * <pre>
   * time when created locally/remotely
   * </pre>
   *
   * <code>uint64 created_time = 5;</code>
   * @param value The createdTime to set.
   */
  private void setCreatedTime(long value) {
    createdTime_ = value;
  }
  /**
   * <pre>
   * time when created locally/remotely
   * </pre>
   *
   * <code>uint64 created_time = 5;</code>
   */
  private void clearCreatedTime() {
    createdTime_ = 0L;
  }

  public static final int LAST_UPDATE_TIME_FIELD_NUMBER = 6;
  private long lastUpdateTime_;
  /**
   * <pre>
   * time when last updated/modified in local storage
   * </pre>
   *
   * <code>uint64 last_update_time = 6;</code>
   * @return The lastUpdateTime.
   */
  @java.lang.Override
  public long getLastUpdateTime() {
    return lastUpdateTime_;
  }
  /**
   * <pre>
   * time when last updated/modified in local storage
   * </pre>
   *
   * <code>uint64 last_update_time = 6;</code>
   * @param value The lastUpdateTime to set.
   */
  private void setLastUpdateTime(long value) {
    lastUpdateTime_ = value;
  }
  /**
   * <pre>
   * time when last updated/modified in local storage
   * </pre>
   *
   * <code>uint64 last_update_time = 6;</code>
   */
  private void clearLastUpdateTime() {
    lastUpdateTime_ = 0L;
  }

  public static final int SYNCHRONIZED_TIME_FIELD_NUMBER = 7;
  private long synchronizedTime_;
  /**
   * <pre>
   * time when entry is sent or received from the remote collaboration server
   * </pre>
   *
   * <code>uint64 synchronized_time = 7;</code>
   * @return The synchronizedTime.
   */
  @java.lang.Override
  public long getSynchronizedTime() {
    return synchronizedTime_;
  }
  /**
   * <pre>
   * time when entry is sent or received from the remote collaboration server
   * </pre>
   *
   * <code>uint64 synchronized_time = 7;</code>
   * @param value The synchronizedTime to set.
   */
  private void setSynchronizedTime(long value) {
    synchronizedTime_ = value;
  }
  /**
   * <pre>
   * time when entry is sent or received from the remote collaboration server
   * </pre>
   *
   * <code>uint64 synchronized_time = 7;</code>
   */
  private void clearSynchronizedTime() {
    synchronizedTime_ = 0L;
  }

  public static final int DISPLAY_TIME_FIELD_NUMBER = 8;
  private long displayTime_;
  /**
   * <pre>
   * time when entry will be or was visible to user
   * </pre>
   *
   * <code>uint64 display_time = 8;</code>
   * @return The displayTime.
   */
  @java.lang.Override
  public long getDisplayTime() {
    return displayTime_;
  }
  /**
   * <pre>
   * time when entry will be or was visible to user
   * </pre>
   *
   * <code>uint64 display_time = 8;</code>
   * @param value The displayTime to set.
   */
  private void setDisplayTime(long value) {
    displayTime_ = value;
  }
  /**
   * <pre>
   * time when entry will be or was visible to user
   * </pre>
   *
   * <code>uint64 display_time = 8;</code>
   */
  private void clearDisplayTime() {
    displayTime_ = 0L;
  }

  public static final int ANSWER_TIME_FIELD_NUMBER = 9;
  private long answerTime_;
  /**
   * <pre>
   * time set only on question messages when it should be / was answered
   * </pre>
   *
   * <code>uint64 answer_time = 9;</code>
   * @return The answerTime.
   */
  @java.lang.Override
  public long getAnswerTime() {
    return answerTime_;
  }
  /**
   * <pre>
   * time set only on question messages when it should be / was answered
   * </pre>
   *
   * <code>uint64 answer_time = 9;</code>
   * @param value The answerTime to set.
   */
  private void setAnswerTime(long value) {
    answerTime_ = value;
  }
  /**
   * <pre>
   * time set only on question messages when it should be / was answered
   * </pre>
   *
   * <code>uint64 answer_time = 9;</code>
   */
  private void clearAnswerTime() {
    answerTime_ = 0L;
  }

  public static final int EXPIRE_TIME_FIELD_NUMBER = 10;
  private long expireTime_;
  /**
   * <pre>
   * time when entry should be removed from storage
   * </pre>
   *
   * <code>uint64 expire_time = 10;</code>
   * @return The expireTime.
   */
  @java.lang.Override
  public long getExpireTime() {
    return expireTime_;
  }
  /**
   * <pre>
   * time when entry should be removed from storage
   * </pre>
   *
   * <code>uint64 expire_time = 10;</code>
   * @param value The expireTime to set.
   */
  private void setExpireTime(long value) {
    expireTime_ = value;
  }
  /**
   * <pre>
   * time when entry should be removed from storage
   * </pre>
   *
   * <code>uint64 expire_time = 10;</code>
   */
  private void clearExpireTime() {
    expireTime_ = 0L;
  }

  public static final int MESSAGE_FIELD_NUMBER = 11;
  private java.lang.String message_;
  /**
   * <code>string message = 11;</code>
   * @return The message.
   */
  @java.lang.Override
  public java.lang.String getMessage() {
    return message_;
  }
  /**
   * <code>string message = 11;</code>
   * @return The bytes for message.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(message_);
  }
  /**
   * <code>string message = 11;</code>
   * @param value The message to set.
   */
  private void setMessage(
      java.lang.String value) {
    value.getClass();
    message_ = value;
  }
  /**
   * <code>string message = 11;</code>
   */
  private void clearMessage() {
    message_ = getDefaultInstance().getMessage();
  }
  /**
   * <code>string message = 11;</code>
   * @param value The bytes for message to set.
   */
  private void setMessageBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();  checkByteStringIsUtf8(value);
    message_ = value.toStringUtf8();
  }

  public static final int INTERACTION_FIELD_NUMBER = 12;
  private Interaction interaction_;
  /**
   * <code>Interaction interaction = 12;</code>
   */
  @java.lang.Override
  public boolean hasInteraction() {
    // Presence is tracked only by null; the scalar and string fields have no such flag.
    return interaction_ != null;
  }
  /**
   * <code>Interaction interaction = 12;</code>
   * @return The interaction.
   */
  @java.lang.Override
  public Interaction getInteraction() {
    // Never returns null: an absent field reads as the shared default instance, so callers must
    // use hasInteraction to tell absent from empty.
    return interaction_ == null ? Interaction.getDefaultInstance() : interaction_;
  }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  private void setInteraction(Interaction value) {
    value.getClass();
  interaction_ = value;
    }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  private void setInteraction(
      Interaction.Builder builderForValue) {
    // Builds a snapshot, so later changes to the builder do not reach this message.
    interaction_ = builderForValue.build();
  }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeInteraction(Interaction value) {
    // Identity comparison is intended: when nothing is stored, or the shared default instance is
    // stored, the incoming value replaces it outright. Otherwise the stored message is copied into
    // a builder and the incoming fields are merged over it, so the stored instance itself is never
    // changed.
    if (interaction_ != null &&
        interaction_ != Interaction.getDefaultInstance()) {
      interaction_ =
        Interaction.newBuilder(interaction_).mergeFrom(value).buildPartial();
    } else {
      interaction_ = value;
    }
  }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  private void clearInteraction() {  interaction_ = null;
  }

  public static final int OPTIONS_FIELD_NUMBER = 13;
  private Options options_;
  /**
   * <code>Options options = 13;</code>
   */
  @java.lang.Override
  public boolean hasOptions() {
    return options_ != null;
  }
  /**
   * <code>Options options = 13;</code>
   * @return The options.
   */
  @java.lang.Override
  public Options getOptions() {
    // Like getInteraction: absent options read as the default instance, never null.
    return options_ == null ? Options.getDefaultInstance() : options_;
  }
  /**
   * <code>Options options = 13;</code>
   */
  private void setOptions(Options value) {
    value.getClass();
  options_ = value;
    }
  /**
   * <code>Options options = 13;</code>
   */
  private void setOptions(
      Options.Builder builderForValue) {
    options_ = builderForValue.build();
  }
  /**
   * <code>Options options = 13;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeOptions(Options value) {
    // Same rule as mergeInteraction: replace when absent or the shared default, otherwise merge
    // into a copy.
    if (options_ != null &&
        options_ != Options.getDefaultInstance()) {
      options_ =
        Options.newBuilder(options_).mergeFrom(value).buildPartial();
    } else {
      options_ = value;
    }
  }
  /**
   * <code>Options options = 13;</code>
   */
  private void clearOptions() {  options_ = null;
  }

  /**
   * Proto3 implicit presence: a field equal to zero or the empty string is never written. Setting
   * id to 0 or message to "" therefore reads back the same as never setting it. Fields go out in
   * ascending field-number order.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    // Uses the field directly for the emptiness test, but the getter for the value; for strings
    // both are the same object.
    if (!msgId_.isEmpty()) {
      output.writeString(2, getMsgId());
    }
    if (!key_.isEmpty()) {
      output.writeString(3, getKey());
    }
    if (!conversationEntryGuid_.isEmpty()) {
      output.writeString(4, getConversationEntryGuid());
    }
    if (createdTime_ != 0L) {
      output.writeUInt64(5, createdTime_);
    }
    if (lastUpdateTime_ != 0L) {
      output.writeUInt64(6, lastUpdateTime_);
    }
    if (synchronizedTime_ != 0L) {
      output.writeUInt64(7, synchronizedTime_);
    }
    if (displayTime_ != 0L) {
      output.writeUInt64(8, displayTime_);
    }
    if (answerTime_ != 0L) {
      output.writeUInt64(9, answerTime_);
    }
    if (expireTime_ != 0L) {
      output.writeUInt64(10, expireTime_);
    }
    if (!message_.isEmpty()) {
      output.writeString(11, getMessage());
    }
    // Sub-messages use null for absence, so a non-null but empty Interaction is still written, as
    // a tag with length 0.
    if (interaction_ != null) {
      output.writeMessage(12, getInteraction());
    }
    if (options_ != null) {
      output.writeMessage(13, getOptions());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The size is cached after the first call; -1 means not yet computed. Nothing here resets the
    // cache, so fields must not change after the size has been read, or the cached value and
    // writeTo disagree.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each skip condition must match the one in writeTo, or a length prefix written from this size
    // will not match the bytes actually written.
    if (id_ != 0) {
      // A negative int32 is sign-extended to 64 bits, so id = -1 costs 1 tag byte plus 10 varint
      // bytes, 11 in all.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    if (!msgId_.isEmpty()) {
      // String cost is tag plus length varint plus UTF-8 bytes: "héllo" is 6 UTF-8 bytes, so 1 + 1
      // + 6 = 8.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getMsgId());
    }
    if (!key_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getKey());
    }
    if (!conversationEntryGuid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getConversationEntryGuid());
    }
    if (createdTime_ != 0L) {
      // createdTime = 300 costs 3 bytes: tag 40 (field 5, varint type) in 1 byte, then 300 as a
      // 2-byte varint. Field numbers up to 15 keep a one-byte tag.
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(5, createdTime_);
    }
    if (lastUpdateTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(6, lastUpdateTime_);
    }
    if (synchronizedTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(7, synchronizedTime_);
    }
    if (displayTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(8, displayTime_);
    }
    if (answerTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(9, answerTime_);
    }
    if (expireTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(10, expireTime_);
    }
    if (!message_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(11, getMessage());
    }
    if (interaction_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, getInteraction());
    }
    if (options_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(13, getOptions());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static CuiMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  /**
   * The registry is only consulted for extension fields; plain fields parse the same without it.
   */
  public static CuiMessage parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CuiMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CuiMessage parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CuiMessage parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CuiMessage parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then exactly that many bytes, so several messages can share one
   * stream. The library returns null when the stream is already at its end.
   */
  public static CuiMessage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CuiMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CuiMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CuiMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts from the empty default and merges the prototype in. Unset scalars in the prototype
   * (zero, "") are not copied over, which matches their default anyway.
   */
  public static Builder newBuilder(CuiMessage prototype) {
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  /**
   * Single shared empty message. It is used as the parsing template and the builder seed, and
   * merge code compares against it by reference.
   */
  private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();
  static {
    // Frozen once at class load, so every later use of the shared default sees it immutable.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Volatile so that once a parser is assigned, every thread sees the assigned instance rather
   * than a stale null.
   */
  private static volatile com.google.protobuf.Parser<CuiMessage> PARSER;
}
