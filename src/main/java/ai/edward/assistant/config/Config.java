/*
 * Re-exposes build-level feature flags from AssistantPreferences as static final fields, so
 * callers read them through Config.
 */
package ai.edward.assistant.config;

public class Config {
    public static final boolean USE_ENCRYPTED_DATABASE = AssistantPreferences.USE_ENCRYPTED_DATABASE;
    /**
     * Unlike the other flags, this is an int and not a boolean.
     */
    public static final int APPLICATION_SCREEN_FLAG = AssistantPreferences.APPLICATION_SCREEN_FLAG;
    public static final boolean TEXT_IS_SELECTABLE = AssistantPreferences.TEXT_IS_SELECTABLE;
    public static final boolean EVENTS_LOGGING_ENABLED = AssistantPreferences.IS_EVENTS_LOGGING_ENABLED;
    public static final boolean SAVE_TO_INTERNAL_STORAGE = AssistantPreferences.SAVE_TO_INTERNAL_STORAGE;
    public static final boolean ENCRYPT_VOICE_NOTES = AssistantPreferences.ENCRYPT_VOICE_NOTE;
    public static final boolean DISCARD_BUSINESS_CARD_IMAGE = AssistantPreferences.DISCARD_BUSINESS_CARD_IMAGE;
    public static final boolean INTERACTIVE_TIMELINE_DISABLED = AssistantPreferences.INTERACTIVE_TIMELINE_DISABLED;
    public static final boolean USE_CONSTANT_DOMAIN = AssistantPreferences.USE_CONSTANT_DOMAIN;

}
