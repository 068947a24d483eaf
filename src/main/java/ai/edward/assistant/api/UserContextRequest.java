package ai.edward.assistant.api;

/**
 * Message carrying device and user state for one context event; it does not change once built.
 * Every field is a scalar without presence: false, 0, 0.0 and "" count as unset, are left out of
 * the encoded bytes and read back as the same defaults. A receiver therefore cannot tell a field
 * set to its default from one never set. Changes go through Builder, which calls the private
 * setters below only on its own copy.
 */
public final class UserContextRequest extends
        com.google.protobuf.GeneratedMessageLite<
                UserContextRequest, UserContextRequest.Builder> implements
        UserContextRequestOrBuilder {
    /**
     * Used only for the default instance and for fresh mutable copies requested through
     * dynamicMethod. Every string starts as "", so no getter, isEmpty check or size computation
     * meets null. The setters keep this rule by rejecting null.
     */
    private UserContextRequest() {
        wifiMac_ = "";
        wifiSsid_ = "";
        androidId_ = "";
        lastMessageState_ = "";
        currentCity_ = "";
        mobileSubTypeName_ = "";
        mobileNetworkExtra_ = "";
        wifiNetworkExtra_ = "";
    }

    /**
     * Action codes carried in field 1. The numbers are what travels on the wire, so an existing
     * constant must keep its number. Renumbering would make stored or peer-sent values decode as a
     * different action. A new action needs a new number, a matching _VALUE constant and a case in
     * forNumber.
     */
    public enum UserContextAction
            implements com.google.protobuf.Internal.EnumLite {
        UNSPECIFIED(0),
        SERVICE_STARTED(1),
        NETWORK_CONNECTED(2),
        NETWORK_DISCONNECTED(3),
        SCREEN_ON(4),
        SCREEN_OFF(5),
        USER_PRESENT(6),
        CHARGER_CONNECTED(7),
        CHARGER_DISCONNECTED(8),
        HEART_BEAT(9),
        SYNC_STARTED(10),
        SYNC_COMPLETED(11),
        SERVICE_ENDED(12),
        MEETING_STARTED(13),
        MEETING_FINISHED(14),
        BATTERY_LOW(15),
        BATTERY_OKAY(16),
        LAST_MESSAGE_STATE_CHANGED(17),
        LOCATION_UPDATE(18),
        PHONE_ACTIVE(19),
        PHONE_RINGING(20),
        PHONE_NOT_ACTIVE(21),
        PHONE_NOT_RINGING(22),
        WALLED_GARDEN_ACTIVATED(23),
        WALLED_GARDEN_DEACTIVATED(24),
        NETWORK_STATE_CHANGED_CONN(25),
        NETWORK_STATE_CHANGED_DISCONN(26),
        /**
         * UNRECOGNIZED is not a wire value. forNumber never returns it, and getAction hands it out
         * in place of any number without a constant. Its getNumber gives -1.
         */
        UNRECOGNIZED(-1),;

        /**
         * <code>UNSPECIFIED = 0;</code>
         */
        public static final int UNSPECIFIED_VALUE = 0;
        /**
         * <code>SERVICE_STARTED = 1;</code>
         */
        public static final int SERVICE_STARTED_VALUE = 1;
        /**
         * <code>NETWORK_CONNECTED = 2;</code>
         */
        public static final int NETWORK_CONNECTED_VALUE = 2;
        /**
         * <code>NETWORK_DISCONNECTED = 3;</code>
         */
        public static final int NETWORK_DISCONNECTED_VALUE = 3;
        /**
         * <code>SCREEN_ON = 4;</code>
         */
        public static final int SCREEN_ON_VALUE = 4;
        /**
         * <code>SCREEN_OFF = 5;</code>
         */
        public static final int SCREEN_OFF_VALUE = 5;
        /**
         * <code>USER_PRESENT = 6;</code>
         */
        public static final int USER_PRESENT_VALUE = 6;
        /**
         * <code>CHARGER_CONNECTED = 7;</code>
         */
        public static final int CHARGER_CONNECTED_VALUE = 7;
        /**
         * <code>CHARGER_DISCONNECTED = 8;</code>
         */
        public static final int CHARGER_DISCONNECTED_VALUE = 8;
        /**
         * <code>HEART_BEAT = 9;</code>
         */
        public static final int HEART_BEAT_VALUE = 9;
        /**
         * <code>SYNC_STARTED = 10;</code>
         */
        public static final int SYNC_STARTED_VALUE = 10;

        /**
         * Each constant equals the number of the enum constant of the same name. They are meant
         * for switches on getActionValue and must change together with the constants above.
         */
        public static final int SYNC_COMPLETED_VALUE = 11;
        public static final int SERVICE_ENDED_VALUE = 12;

        public static final int MEETING_STARTED_VALUE = 13;
        public static final int MEETING_FINISHED_VALUE = 14;
        public static final int BATTERY_LOW_VALUE = 15;
        public static final int BATTERY_OKAY_VALUE = 16;
        public static final int LAST_MESSAGE_STATE_CHANGED_VALUE = 17;

        public static final int LOCATION_UPDATE_VALUE = 18;
        public static final int PHONE_ACTIVE_VALUE = 19;
        public static final int PHONE_RINGING_VALUE = 20;
        public static final int PHONE_NOT_ACTIVE_VALUE = 21;

        public static final int PHONE_NOT_RINGING_VALUE = 22;
        public static final int WALLED_GARDEN_ACTIVATED_VALUE = 23;
        public static final int WALLED_GARDEN_DEACTIVATED_VALUE = 24;
        public static final int NETWORK_STATE_CHANGED_CONN_VALUE = 25;

        public static final int NETWORK_STATE_CHANGED_DISCONN_VALUE = 26;
        /**
         * The wire number. For UNRECOGNIZED it is -1.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static UserContextAction valueOf(int value) {
            // Same result as forNumber, including null for numbers without a constant.
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant, or to null for any number without one, -1 included.
         * Callers that cannot handle null should go through getAction, which substitutes
         * UNRECOGNIZED.
         */
        public static UserContextAction forNumber(int value) {
            switch (value) {
                case 0:
                    return UNSPECIFIED;
                case 1:
                    return SERVICE_STARTED;
                case 2:
                    return NETWORK_CONNECTED;
                case 3:
                    return NETWORK_DISCONNECTED;
                case 4:
                    return SCREEN_ON;
                case 5:
                    return SCREEN_OFF;
                case 6:
                    return USER_PRESENT;
                case 7:
                    return CHARGER_CONNECTED;
                case 8:
                    return CHARGER_DISCONNECTED;
                case 9:
                    return HEART_BEAT;
                case 10:
                    return SYNC_STARTED;
                case 11:
                    return SYNC_COMPLETED;
                case 12:
                    return SERVICE_ENDED;
                case 13:
                    return MEETING_STARTED;
                case 14:
                    return MEETING_FINISHED;
                case 15:
                    return BATTERY_LOW;
                case 16:
                    return BATTERY_OKAY;
                case 17:
                    return LAST_MESSAGE_STATE_CHANGED;
                case 18:
                    return LOCATION_UPDATE;
                case 19:
                    return PHONE_ACTIVE;
                case 20:
                    return PHONE_RINGING;
                case 21:
                    return PHONE_NOT_ACTIVE;
                case 22:
                    return PHONE_NOT_RINGING;
                case 23:
                    return WALLED_GARDEN_ACTIVATED;
                case 24:
                    return WALLED_GARDEN_DEACTIVATED;
                case 25:
                    return NETWORK_STATE_CHANGED_CONN;
                case 26:
                    return NETWORK_STATE_CHANGED_DISCONN;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<UserContextAction>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lets the library resolve numbers without knowing this type. It gives exactly the same
         * answers as forNumber, null included.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                UserContextAction> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<
                UserContextAction>() {
            public UserContextAction findValueByNumber(int number) {
                return UserContextAction.forNumber(number);
            }
        };

        private final int value;

        UserContextAction(int value) {
            this.value = value;
        }
    }

    /**
     * Field numbers are the keys on the wire. Each must match the tag cases in the parser, the
     * numbers in writeTo and those in getSerializedSize. Changing one breaks reading of bytes
     * written with the old number.
     */
    public static final int ACTION_FIELD_NUMBER = 1;
    /**
     * Holds the raw number rather than the enum, so numbers with no constant survive a parse and
     * are written back unchanged.
     */
    private int action_;

    /**
     * <code>UserContextAction action = 1;</code>
     */
    public int getActionValue() {
        // The raw number, possibly one with no constant. Use this when the exact value matters,
        // for example to pass an unknown action on.
        return action_;
    }

    /**
     * <code>UserContextAction action = 1;</code>
     */
    public UserContextAction getAction() {
        // Numbers with no constant come back as UNRECOGNIZED rather than null. The raw number
        // stays available through getActionValue.
        UserContextAction result =
                UserContextAction.forNumber(action_);
        return result == null ? UserContextAction.UNRECOGNIZED : result;
    }

    /**
     * <code>UserContextAction action = 1;</code>
     */
    private void setActionValue(int value) {
        // Accepts any int, including one with no constant, which getAction will then report as
        // UNRECOGNIZED.
        action_ = value;
    }

    /**
     * <code>UserContextAction action = 1;</code>
     */
    private void setAction(UserContextAction value) {
        // Throws NullPointerException for null before anything is stored, so a failed call leaves
        // the field as it was.
        value.getClass();
        action_ = value.getNumber();

    }

    /**
     * <code>UserContextAction action = 1;</code>
     */
    private void clearAction() {

        // 0 is UNSPECIFIED, which writeTo leaves out, so a cleared action is not sent at all.
        action_ = 0;
    }

    public static final int DEVICE_TIME_FIELD_NUMBER = 2;
    /**
     * uint64 on the wire is held in a signed long. Values above Long.MAX_VALUE read here as
     * negative, and any negative long is written as its unsigned 64-bit value. 0 is the default
     * and is not sent.
     */
    private long deviceTime_;

    /**
     * <pre>
     * The device time.
     * </pre>
     *
     * <code>uint64 device_time = 2;</code>
     */
    public long getDeviceTime() {
        return deviceTime_;
    }

    /**
     * <pre>
     * The device time.
     * </pre>
     *
     * <code>uint64 device_time = 2;</code>
     */
    private void setDeviceTime(long value) {

        deviceTime_ = value;
    }

    /**
     * <pre>
     * The device time.
     * </pre>
     *
     * <code>uint64 device_time = 2;</code>
     */
    private void clearDeviceTime() {

        deviceTime_ = 0L;
    }

    public static final int HAS_NETWORK_FIELD_NUMBER = 3;
    /**
     * Like every bool field here, false is the default and is never written. A true value costs 2
     * bytes for fields 1 to 15 and 3 bytes from field 16 on, whose tags (128 and up) no longer fit
     * in one byte.
     */
    private boolean hasNetwork_;

    /**
     * <pre>
     * True if any data network is available.
     * </pre>
     *
     * <code>bool has_network = 3;</code>
     */
    public boolean getHasNetwork() {
        return hasNetwork_;
    }

    /**
     * <pre>
     * True if any data network is available.
     * </pre>
     *
     * <code>bool has_network = 3;</code>
     */
    private void setHasNetwork(boolean value) {

        hasNetwork_ = value;
    }

    /**
     * <pre>
     * True if any data network is available.
     * </pre>
     *
     * <code>bool has_network = 3;</code>
     */
    private void clearHasNetwork() {

        hasNetwork_ = false;
    }

    public static final int MOBILE_CONNECTED_FIELD_NUMBER = 4;
    private boolean mobileConnected_;

    /**
     * <pre>
     * True if connected to the mobile network.
     * </pre>
     *
     * <code>bool mobile_connected = 4;</code>
     */
    public boolean getMobileConnected() {
        return mobileConnected_;
    }

    /**
     * <pre>
     * True if connected to the mobile network.
     * </pre>
     *
     * <code>bool mobile_connected = 4;</code>
     */
    private void setMobileConnected(boolean value) {

        mobileConnected_ = value;
    }

    /**
     * <pre>
     * True if connected to the mobile network.
     * </pre>
     *
     * <code>bool mobile_connected = 4;</code>
     */
    private void clearMobileConnected() {

        mobileConnected_ = false;
    }

    public static final int WIFI_CONNECTED_FIELD_NUMBER = 5;
    private boolean wifiConnected_;

    /**
     * <pre>
     * True if connected to the WiFi network.
     * </pre>
     *
     * <code>bool wifi_connected = 5;</code>
     */
    public boolean getWifiConnected() {
        return wifiConnected_;
    }

    /**
     * <pre>
     * True if connected to the WiFi network.
     * </pre>
     *
     * <code>bool wifi_connected = 5;</code>
     */
    private void setWifiConnected(boolean value) {

        wifiConnected_ = value;
    }

    /**
     * <pre>
     * True if connected to the WiFi network.
     * </pre>
     *
     * <code>bool wifi_connected = 5;</code>
     */
    private void clearWifiConnected() {

        wifiConnected_ = false;
    }

    public static final int WIFI_MAC_FIELD_NUMBER = 6;
    /**
     * Never null. The empty string means unset and is not written; the same holds for every string
     * field below.
     */
    private String wifiMac_;

    /**
     * <pre>
     * The MAC address of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_mac = 6;</code>
     */
    public String getWifiMac() {
        return wifiMac_;
    }

    /**
     * <pre>
     * The MAC address of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_mac = 6;</code>
     */
    public com.google.protobuf.ByteString
    getWifiMacBytes() {
        // Encodes the string into a new ByteString on every call, so callers needing the bytes
        // repeatedly should keep the result.
        return com.google.protobuf.ByteString.copyFromUtf8(wifiMac_);
    }

    /**
     * <pre>
     * The MAC address of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_mac = 6;</code>
     */
    private void setWifiMac(String value) {
        // Throws NullPointerException for null, keeping the never-null rule the isEmpty checks
        // rely on. An empty string is accepted and has the same effect as clearing.
        value.getClass();

        wifiMac_ = value;
    }

    /**
     * <pre>
     * The MAC address of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_mac = 6;</code>
     */
    private void clearWifiMac() {

        // Resets to the default instance's value, which the constructor set to "". The field is
        // then left out of the encoded bytes.
        wifiMac_ = getDefaultInstance().getWifiMac();
    }

    /**
     * <pre>
     * The MAC address of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_mac = 6;</code>
     */
    private void setWifiMacBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Throws for bytes that are not valid UTF-8 before anything is stored. The check must come
        // before the decode, which would otherwise quietly replace bad sequences with replacement
        // characters.
        checkByteStringIsUtf8(value);
        wifiMac_ = value.toStringUtf8();

    }

    public static final int WIFI_SSID_FIELD_NUMBER = 7;
    private String wifiSsid_;

    /**
     * <pre>
     * The SSID of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_ssid = 7;</code>
     */
    public String getWifiSsid() {
        return wifiSsid_;
    }

    /**
     * <pre>
     * The SSID of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_ssid = 7;</code>
     */
    public com.google.protobuf.ByteString
    getWifiSsidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(wifiSsid_);
    }

    /**
     * <pre>
     * The SSID of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_ssid = 7;</code>
     */
    private void setWifiSsid(String value) {
        // Same null rule as setWifiMac.
        value.getClass();

        wifiSsid_ = value;
    }

    /**
     * <pre>
     * The SSID of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_ssid = 7;</code>
     */
    private void clearWifiSsid() {

        wifiSsid_ = getDefaultInstance().getWifiSsid();
    }

    /**
     * <pre>
     * The SSID of the currently connected WiFi, if any.
     * </pre>
     *
     * <code>string wifi_ssid = 7;</code>
     */
    private void setWifiSsidBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same UTF-8 check as setWifiMacBytes.
        checkByteStringIsUtf8(value);
        wifiSsid_ = value.toStringUtf8();

    }

    public static final int DEVICE_SECURED_FIELD_NUMBER = 8;
    private boolean deviceSecured_;

    /**
     * <pre>
     * True if the device is secured.
     * </pre>
     *
     * <code>bool device_secured = 8;</code>
     */
    public boolean getDeviceSecured() {
        return deviceSecured_;
    }

    /**
     * <pre>
     * True if the device is secured.
     * </pre>
     *
     * <code>bool device_secured = 8;</code>
     */
    private void setDeviceSecured(boolean value) {

        deviceSecured_ = value;
    }

    /**
     * <pre>
     * True if the device is secured.
     * </pre>
     *
     * <code>bool device_secured = 8;</code>
     */
    private void clearDeviceSecured() {

        deviceSecured_ = false;
    }

    public static final int DEVICE_UNLOCKED_FIELD_NUMBER = 9;
    private boolean deviceUnlocked_;

    /**
     * <pre>
     * The device is unlocked and the user is working with it.
     * </pre>
     *
     * <code>bool device_unlocked = 9;</code>
     */
    public boolean getDeviceUnlocked() {
        return deviceUnlocked_;
    }

    /**
     * <pre>
     * The device is unlocked and the user is working with it.
     * </pre>
     *
     * <code>bool device_unlocked = 9;</code>
     */
    private void setDeviceUnlocked(boolean value) {

        deviceUnlocked_ = value;
    }

    /**
     * <pre>
     * The device is unlocked and the user is working with it.
     * </pre>
     *
     * <code>bool device_unlocked = 9;</code>
     */
    private void clearDeviceUnlocked() {

        deviceUnlocked_ = false;
    }

    public static final int DEVICE_SCREEN_ON_FIELD_NUMBER = 10;
    private boolean deviceScreenOn_;

    /**
     * <pre>
     * The device screen is currently powered on.
     * </pre>
     *
     * <code>bool device_screen_on = 10;</code>
     */
    public boolean getDeviceScreenOn() {
        return deviceScreenOn_;
    }

    /**
     * <pre>
     * The device screen is currently powered on.
     * </pre>
     *
     * <code>bool device_screen_on = 10;</code>
     */
    private void setDeviceScreenOn(boolean value) {

        deviceScreenOn_ = value;
    }

    /**
     * <pre>
     * The device screen is currently powered on.
     * </pre>
     *
     * <code>bool device_screen_on = 10;</code>
     */
    private void clearDeviceScreenOn() {

        deviceScreenOn_ = false;
    }

    public static final int DEVICE_CHARGING_FIELD_NUMBER = 11;
    /**
     * Set on its own. Nothing here ties it to usb_charging, ac_charging or wireless_charging.
     */
    private boolean deviceCharging_;

    /**
     * <code>bool device_charging = 11;</code>
     */
    public boolean getDeviceCharging() {
        return deviceCharging_;
    }

    /**
     * <code>bool device_charging = 11;</code>
     */
    private void setDeviceCharging(boolean value) {

        deviceCharging_ = value;
    }

    /**
     * <code>bool device_charging = 11;</code>
     */
    private void clearDeviceCharging() {

        deviceCharging_ = false;
    }

    public static final int ANDROID_ID_FIELD_NUMBER = 12;
    private String androidId_;

    /**
     * <pre>
     * The ID of the Android device.
     * </pre>
     *
     * <code>string android_id = 12;</code>
     */
    public String getAndroidId() {
        return androidId_;
    }

    /**
     * <pre>
     * The ID of the Android device.
     * </pre>
     *
     * <code>string android_id = 12;</code>
     */
    public com.google.protobuf.ByteString
    getAndroidIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(androidId_);
    }

    /**
     * <pre>
     * The ID of the Android device.
     * </pre>
     *
     * <code>string android_id = 12;</code>
     */
    private void setAndroidId(String value) {
        // Same null rule as setWifiMac.
        value.getClass();

        androidId_ = value;
    }

    /**
     * <pre>
     * The ID of the Android device.
     * </pre>
     *
     * <code>string android_id = 12;</code>
     */
    private void clearAndroidId() {

        androidId_ = getDefaultInstance().getAndroidId();
    }

    /**
     * <pre>
     * The ID of the Android device.
     * </pre>
     *
     * <code>string android_id = 12;</code>
     */
    private void setAndroidIdBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same UTF-8 check as setWifiMacBytes.
        checkByteStringIsUtf8(value);
        androidId_ = value.toStringUtf8();

    }

    public static final int USB_CHARGING_FIELD_NUMBER = 13;
    private boolean usbCharging_;

    /**
     * <pre>
     * True if the device is charging by USB.
     * </pre>
     *
     * <code>bool usb_charging = 13;</code>
     */
    public boolean getUsbCharging() {
        return usbCharging_;
    }

    /**
     * <pre>
     * True if the device is charging by USB.
     * </pre>
     *
     * <code>bool usb_charging = 13;</code>
     */
    private void setUsbCharging(boolean value) {

        usbCharging_ = value;
    }

    /**
     * <pre>
     * True if the device is charging by USB.
     * </pre>
     *
     * <code>bool usb_charging = 13;</code>
     */
    private void clearUsbCharging() {

        usbCharging_ = false;
    }

    public static final int AC_CHARGING_FIELD_NUMBER = 14;
    private boolean acCharging_;

    /**
     * <pre>
     * True if the device is charging by AC.
     * </pre>
     *
     * <code>bool ac_charging = 14;</code>
     */
    public boolean getAcCharging() {
        return acCharging_;
    }

    /**
     * <pre>
     * True if the device is charging by AC.
     * </pre>
     *
     * <code>bool ac_charging = 14;</code>
     */
    private void setAcCharging(boolean value) {

        acCharging_ = value;
    }

    /**
     * <pre>
     * True if the device is charging by AC.
     * </pre>
     *
     * <code>bool ac_charging = 14;</code>
     */
    private void clearAcCharging() {

        acCharging_ = false;
    }

    public static final int WIRELESS_CHARGING_FIELD_NUMBER = 15;
    private boolean wirelessCharging_;

    /**
     * <pre>
     * True if the device is charging by Wireless charging.
     * </pre>
     *
     * <code>bool wireless_charging = 15;</code>
     */
    public boolean getWirelessCharging() {
        return wirelessCharging_;
    }

    /**
     * <pre>
     * True if the device is charging by Wireless charging.
     * </pre>
     *
     * <code>bool wireless_charging = 15;</code>
     */
    private void setWirelessCharging(boolean value) {

        wirelessCharging_ = value;
    }

    /**
     * <pre>
     * True if the device is charging by Wireless charging.
     * </pre>
     *
     * <code>bool wireless_charging = 15;</code>
     */
    private void clearWirelessCharging() {

        wirelessCharging_ = false;
    }

    public static final int PHONE_ACTIVE_FIELD_NUMBER = 16;
    /**
     * Set on its own. Nothing here ties it to the PHONE_ACTIVE or PHONE_NOT_ACTIVE actions.
     */
    private boolean phoneActive_;

    /**
     * <pre>
     * True if the user is in a phone call.
     * </pre>
     *
     * <code>bool phone_active = 16;</code>
     */
    public boolean getPhoneActive() {
        return phoneActive_;
    }

    /**
     * <pre>
     * True if the user is in a phone call.
     * </pre>
     *
     * <code>bool phone_active = 16;</code>
     */
    private void setPhoneActive(boolean value) {

        phoneActive_ = value;
    }

    /**
     * <pre>
     * True if the user is in a phone call.
     * </pre>
     *
     * <code>bool phone_active = 16;</code>
     */
    private void clearPhoneActive() {

        phoneActive_ = false;
    }

    public static final int PHONE_RINGING_FIELD_NUMBER = 17;
    private boolean phoneRinging_;

    /**
     * <pre>
     * True if the user phone is ringing.
     * </pre>
     *
     * <code>bool phone_ringing = 17;</code>
     */
    public boolean getPhoneRinging() {
        return phoneRinging_;
    }

    /**
     * <pre>
     * True if the user phone is ringing.
     * </pre>
     *
     * <code>bool phone_ringing = 17;</code>
     */
    private void setPhoneRinging(boolean value) {

        phoneRinging_ = value;
    }

    /**
     * <pre>
     * True if the user phone is ringing.
     * </pre>
     *
     * <code>bool phone_ringing = 17;</code>
     */
    private void clearPhoneRinging() {

        phoneRinging_ = false;
    }

    public static final int IN_MEETING_FIELD_NUMBER = 18;
    private boolean inMeeting_;

    /**
     * <pre>
     * True if the user is in a meeting now.
     * </pre>
     *
     * <code>bool in_meeting = 18;</code>
     */
    public boolean getInMeeting() {
        return inMeeting_;
    }

    /**
     * <pre>
     * True if the user is in a meeting now.
     * </pre>
     *
     * <code>bool in_meeting = 18;</code>
     */
    private void setInMeeting(boolean value) {

        inMeeting_ = value;
    }

    /**
     * <pre>
     * True if the user is in a meeting now.
     * </pre>
     *
     * <code>bool in_meeting = 18;</code>
     */
    private void clearInMeeting() {

        inMeeting_ = false;
    }

    public static final int USER_PRESENT_FIELD_NUMBER = 19;
    private boolean userPresent_;

    /**
     * <pre>
     * True if the user is using the device right now.
     * </pre>
     *
     * <code>bool user_present = 19;</code>
     */
    public boolean getUserPresent() {
        return userPresent_;
    }

    /**
     * <pre>
     * True if the user is using the device right now.
     * </pre>
     *
     * <code>bool user_present = 19;</code>
     */
    private void setUserPresent(boolean value) {

        userPresent_ = value;
    }

    /**
     * <pre>
     * True if the user is using the device right now.
     * </pre>
     *
     * <code>bool user_present = 19;</code>
     */
    private void clearUserPresent() {

        userPresent_ = false;
    }

    public static final int BATTERY_LOW_FIELD_NUMBER = 20;
    private boolean batteryLow_;

    /**
     * <pre>
     * True if the device battery is low.
     * </pre>
     *
     * <code>bool battery_low = 20;</code>
     */
    public boolean getBatteryLow() {
        return batteryLow_;
    }

    /**
     * <pre>
     * True if the device battery is low.
     * </pre>
     *
     * <code>bool battery_low = 20;</code>
     */
    private void setBatteryLow(boolean value) {

        batteryLow_ = value;
    }

    /**
     * <pre>
     * True if the device battery is low.
     * </pre>
     *
     * <code>bool battery_low = 20;</code>
     */
    private void clearBatteryLow() {

        batteryLow_ = false;
    }

    public static final int LAST_MESSAGE_STATE_FIELD_NUMBER = 21;
    private String lastMessageState_;

    /**
     * <pre>
     * The latest message state summary
     * </pre>
     *
     * <code>string last_message_state = 21;</code>
     */
    public String getLastMessageState() {
        return lastMessageState_;
    }

    /**
     * <pre>
     * The latest message state summary
     * </pre>
     *
     * <code>string last_message_state = 21;</code>
     */
    public com.google.protobuf.ByteString
    getLastMessageStateBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(lastMessageState_);
    }

    /**
     * <pre>
     * The latest message state summary
     * </pre>
     *
     * <code>string last_message_state = 21;</code>
     */
    private void setLastMessageState(String value) {
        // Same null rule as setWifiMac.
        value.getClass();

        lastMessageState_ = value;
    }

    /**
     * <pre>
     * The latest message state summary
     * </pre>
     *
     * <code>string last_message_state = 21;</code>
     */
    private void clearLastMessageState() {

        lastMessageState_ = getDefaultInstance().getLastMessageState();
    }

    /**
     * <pre>
     * The latest message state summary
     * </pre>
     *
     * <code>string last_message_state = 21;</code>
     */
    private void setLastMessageStateBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same UTF-8 check as setWifiMacBytes.
        checkByteStringIsUtf8(value);
        lastMessageState_ = value.toStringUtf8();

    }

    public static final int LOCATION_LATITUDE_FIELD_NUMBER = 22;
    /**
     * 0.0 is the unset value and is not written, so a latitude of exactly 0.0 arrives as if never
     * set. -0.0 equals 0.0 in Java, so it is dropped the same way and reads back as +0.0. NaN is
     * written.
     */
    private double locationLatitude_;

    /**
     * <pre>
     * The location lat/lon
     * </pre>
     *
     * <code>double location_latitude = 22;</code>
     */
    public double getLocationLatitude() {
        return locationLatitude_;
    }

    /**
     * <pre>
     * The location lat/lon
     * </pre>
     *
     * <code>double location_latitude = 22;</code>
     */
    private void setLocationLatitude(double value) {

        locationLatitude_ = value;
    }

    /**
     * <pre>
     * The location lat/lon
     * </pre>
     *
     * <code>double location_latitude = 22;</code>
     */
    private void clearLocationLatitude() {

        locationLatitude_ = 0D;
    }

    public static final int LOCATION_LONGITUDE_FIELD_NUMBER = 23;
    /**
     * Same rules as location_latitude: 0.0 and -0.0 are not sent, while NaN is.
     */
    private double locationLongitude_;

    /**
     * <code>double location_longitude = 23;</code>
     */
    public double getLocationLongitude() {
        return locationLongitude_;
    }

    /**
     * <code>double location_longitude = 23;</code>
     */
    private void setLocationLongitude(double value) {

        locationLongitude_ = value;
    }

    /**
     * <code>double location_longitude = 23;</code>
     */
    private void clearLocationLongitude() {

        locationLongitude_ = 0D;
    }

    public static final int CURRENT_CITY_FIELD_NUMBER = 24;
    private String currentCity_;

    /**
     * <pre>
     * The city name from the location.
     * </pre>
     *
     * <code>string current_city = 24;</code>
     */
    public String getCurrentCity() {
        return currentCity_;
    }

    /**
     * <pre>
     * The city name from the location.
     * </pre>
     *
     * <code>string current_city = 24;</code>
     */
    public com.google.protobuf.ByteString
    getCurrentCityBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(currentCity_);
    }

    /**
     * <pre>
     * The city name from the location.
     * </pre>
     *
     * <code>string current_city = 24;</code>
     */
    private void setCurrentCity(String value) {
        // Same null rule as setWifiMac.
        value.getClass();

        currentCity_ = value;
    }

    /**
     * <pre>
     * The city name from the location.
     * </pre>
     *
     * <code>string current_city = 24;</code>
     */
    private void clearCurrentCity() {

        currentCity_ = getDefaultInstance().getCurrentCity();
    }

    /**
     * <pre>
     * The city name from the location.
     * </pre>
     *
     * <code>string current_city = 24;</code>
     */
    private void setCurrentCityBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same UTF-8 check as setWifiMacBytes.
        checkByteStringIsUtf8(value);
        currentCity_ = value.toStringUtf8();

    }

    public static final int MOBILE_SUB_TYPE_NAME_FIELD_NUMBER = 25;
    private String mobileSubTypeName_;

    /**
     * <pre>
     * The mobile network sub type name.
     * </pre>
     *
     * <code>string mobile_sub_type_name = 25;</code>
     */
    public String getMobileSubTypeName() {
        return mobileSubTypeName_;
    }

    /**
     * <pre>
     * The mobile network sub type name.
     * </pre>
     *
     * <code>string mobile_sub_type_name = 25;</code>
     */
    public com.google.protobuf.ByteString
    getMobileSubTypeNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(mobileSubTypeName_);
    }

    /**
     * <pre>
     * The mobile network sub type name.
     * </pre>
     *
     * <code>string mobile_sub_type_name = 25;</code>
     */
    private void setMobileSubTypeName(String value) {
        // Same null rule as setWifiMac.
        value.getClass();

        mobileSubTypeName_ = value;
    }

    /**
     * <pre>
     * The mobile network sub type name.
     * </pre>
     *
     * <code>string mobile_sub_type_name = 25;</code>
     */
    private void clearMobileSubTypeName() {

        mobileSubTypeName_ = getDefaultInstance().getMobileSubTypeName();
    }

    /**
     * <pre>
     * The mobile network sub type name.
     * </pre>
     *
     * <code>string mobile_sub_type_name = 25;</code>
     */
    private void setMobileSubTypeNameBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same UTF-8 check as setWifiMacBytes.
        checkByteStringIsUtf8(value);
        mobileSubTypeName_ = value.toStringUtf8();

    }

    public static final int MOBILE_NETWORK_EXTRA_FIELD_NUMBER = 26;
    private String mobileNetworkExtra_;

    /**
     * <pre>
     * Extra status information of the mobile network.
     * </pre>
     *
     * <code>string mobile_network_extra = 26;</code>
     */
    public String getMobileNetworkExtra() {
        return mobileNetworkExtra_;
    }

    /**
     * <pre>
     * Extra status information of the mobile network.
     * </pre>
     *
     * <code>string mobile_network_extra = 26;</code>
     */
    public com.google.protobuf.ByteString
    getMobileNetworkExtraBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(mobileNetworkExtra_);
    }

    /**
     * <pre>
     * Extra status information of the mobile network.
     * </pre>
     *
     * <code>string mobile_network_extra = 26;</code>
     */
    private void setMobileNetworkExtra(String value) {
        // Same null rule as setWifiMac.
        value.getClass();

        mobileNetworkExtra_ = value;
    }

    /**
     * <pre>
     * Extra status information of the mobile network.
     * </pre>
     *
     * <code>string mobile_network_extra = 26;</code>
     */
    private void clearMobileNetworkExtra() {

        mobileNetworkExtra_ = getDefaultInstance().getMobileNetworkExtra();
    }

    /**
     * <pre>
     * Extra status information of the mobile network.
     * </pre>
     *
     * <code>string mobile_network_extra = 26;</code>
     */
    private void setMobileNetworkExtraBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same UTF-8 check as setWifiMacBytes.
        checkByteStringIsUtf8(value);
        mobileNetworkExtra_ = value.toStringUtf8();

    }

    public static final int WIFI_NETWORK_EXTRA_FIELD_NUMBER = 27;
    private String wifiNetworkExtra_;

    /**
     * <pre>
     * Extra status information of the wifi network.
     * </pre>
     *
     * <code>string wifi_network_extra = 27;</code>
     */
    public String getWifiNetworkExtra() {
        return wifiNetworkExtra_;
    }

    /**
     * <pre>
     * Extra status information of the wifi network.
     * </pre>
     *
     * <code>string wifi_network_extra = 27;</code>
     */
    public com.google.protobuf.ByteString
    getWifiNetworkExtraBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(wifiNetworkExtra_);
    }

    /**
     * <pre>
     * Extra status information of the wifi network.
     * </pre>
     *
     * <code>string wifi_network_extra = 27;</code>
     */
    private void setWifiNetworkExtra(String value) {
        // Same null rule as setWifiMac.
        value.getClass();

        wifiNetworkExtra_ = value;
    }

    /**
     * <pre>
     * Extra status information of the wifi network.
     * </pre>
     *
     * <code>string wifi_network_extra = 27;</code>
     */
    private void clearWifiNetworkExtra() {

        wifiNetworkExtra_ = getDefaultInstance().getWifiNetworkExtra();
    }

    /**
     * <pre>
     * Extra status information of the wifi network.
     * </pre>
     *
     * <code>string wifi_network_extra = 27;</code>
     */
    private void setWifiNetworkExtraBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same UTF-8 check as setWifiMacBytes.
        checkByteStringIsUtf8(value);
        wifiNetworkExtra_ = value.toStringUtf8();

    }

    public static final int SIGNAL_LEVEL_FIELD_NUMBER = 28;
    /**
     * Sent as a plain varint, not zigzag. A negative level is sign-extended to 64 bits and takes
     * 10 bytes, while 0 is not sent at all.
     */
    private int signalLevel_;

    /**
     * <pre>
     * The network signal strength level.
     * </pre>
     *
     * <code>int32 signal_level = 28;</code>
     */
    public int getSignalLevel() {
        return signalLevel_;
    }

    /**
     * <pre>
     * The network signal strength level.
     * </pre>
     *
     * <code>int32 signal_level = 28;</code>
     */
    private void setSignalLevel(int value) {

        signalLevel_ = value;
    }

    /**
     * <pre>
     * The network signal strength level.
     * </pre>
     *
     * <code>int32 signal_level = 28;</code>
     */
    private void clearSignalLevel() {

        signalLevel_ = 0;
    }

    /**
     * Every overload parses against DEFAULT_INSTANCE and throws InvalidProtocolBufferException on
     * malformed input, including invalid UTF-8 in any string field. Empty input gives a message
     * with every field unset. When a field appears twice, the last value wins.
     */
    public static UserContextRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * Fields here hold no extensions. The registry is only passed through to the parser.
     */
    public static UserContextRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserContextRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserContextRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message. For several messages on one stream, use
     * parseDelimitedFrom.
     */
    public static UserContextRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserContextRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before each message. Returns null instead of throwing when
     * the stream is already at its end.
     */
    public static UserContextRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserContextRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads until tag 0 (end of input) or an end-group tag.
     */
    public static UserContextRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserContextRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from a mutable copy of the all-default instance.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UserContextRequest prototype) {
        // The merge copies every non-default field of the prototype. Starting from all defaults,
        // the result equals the prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@code UserContextRequest}.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserContextRequest, Builder> implements
            UserContextRequestOrBuilder {
        // Construct using ai.edward.assistant.api.UserContextRequest.newBuilder()
        private Builder() {
            // The builder wraps a private instance that starts as a mutable copy of the default
            // instance. Getters read that instance directly. Setters change it through the
            // message's private setters, always after copyOnWrite.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         * The UserContext action or event that occurred.
         * </pre>
         *
         * <code>UserContextAction action = 1;</code>
         */
        public int getActionValue() {
            // Reflects every setter called on this builder so far.
            return instance.getActionValue();
        }

        /**
         * <pre>
         * The UserContext action or event that occurred.
         * </pre>
         *
         * <code>UserContextAction action = 1;</code>
         */
        public Builder setActionValue(int value) {
            // copyOnWrite must run before every change. Once build() has handed out the current
            // instance, it swaps in a fresh copy, so a message already returned never changes
            // afterwards. Every setter and clear method in this builder follows the same order.
            copyOnWrite();
            instance.setActionValue(value);
            // Returns this so calls can be chained.
            return this;
        }

        /**
         * <pre>
         * The UserContext action or event that occurred.
         * </pre>
         *
         * <code>UserContextAction action = 1;</code>
         */
        public UserContextAction getAction() {
            return instance.getAction();
        }

        /**
         * <pre>
         * The UserContext action or event that occurred.
         * </pre>
         *
         * <code>UserContextAction action = 1;</code>
         */
        public Builder setAction(UserContextAction value) {
            copyOnWrite();
            // A null value throws from the message setter after copyOnWrite has run, so the
            // builder's values stay as they were.
            instance.setAction(value);
            return this;
        }

        /**
         * <pre>
         * The UserContext action or event that occurred.
         * </pre>
         *
         * <code>UserContextAction action = 1;</code>
         */
        public Builder clearAction() {
            copyOnWrite();
            instance.clearAction();
            return this;
        }

        /**
         * <pre>
         * The device time.
         * </pre>
         *
         * <code>uint64 device_time = 2;</code>
         */
        public long getDeviceTime() {
            return instance.getDeviceTime();
        }

        /**
         * <pre>
         * The device time.
         * </pre>
         *
         * <code>uint64 device_time = 2;</code>
         */
        public Builder setDeviceTime(long value) {
            copyOnWrite();
            instance.setDeviceTime(value);
            return this;
        }

        /**
         * <pre>
         * The device time.
         * </pre>
         *
         * <code>uint64 device_time = 2;</code>
         */
        public Builder clearDeviceTime() {
            copyOnWrite();
            instance.clearDeviceTime();
            return this;
        }

        /**
         * <pre>
         * True if any data network is available.
         * </pre>
         *
         * <code>bool has_network = 3;</code>
         */
        public boolean getHasNetwork() {
            return instance.getHasNetwork();
        }

        /**
         * <pre>
         * True if any data network is available.
         * </pre>
         *
         * <code>bool has_network = 3;</code>
         */
        public Builder setHasNetwork(boolean value) {
            copyOnWrite();
            instance.setHasNetwork(value);
            return this;
        }

        /**
         * <pre>
         * True if any data network is available.
         * </pre>
         *
         * <code>bool has_network = 3;</code>
         */
        public Builder clearHasNetwork() {
            copyOnWrite();
            instance.clearHasNetwork();
            return this;
        }

        /**
         * <pre>
         * True if connected to the mobile network.
         * </pre>
         *
         * <code>bool mobile_connected = 4;</code>
         */
        public boolean getMobileConnected() {
            return instance.getMobileConnected();
        }

        /**
         * <pre>
         * True if connected to the mobile network.
         * </pre>
         *
         * <code>bool mobile_connected = 4;</code>
         */
        public Builder setMobileConnected(boolean value) {
            copyOnWrite();
            instance.setMobileConnected(value);
            return this;
        }

        /**
         * <pre>
         * True if connected to the mobile network.
         * </pre>
         *
         * <code>bool mobile_connected = 4;</code>
         */
        public Builder clearMobileConnected() {
            copyOnWrite();
            instance.clearMobileConnected();
            return this;
        }

        /**
         * <pre>
         * True if connected to the WiFi network.
         * </pre>
         *
         * <code>bool wifi_connected = 5;</code>
         */
        public boolean getWifiConnected() {
            return instance.getWifiConnected();
        }

        /**
         * <pre>
         * True if connected to the WiFi network.
         * </pre>
         *
         * <code>bool wifi_connected = 5;</code>
         */
        public Builder setWifiConnected(boolean value) {
            copyOnWrite();
            instance.setWifiConnected(value);
            return this;
        }

        /**
         * <pre>
         * True if connected to the WiFi network.
         * </pre>
         *
         * <code>bool wifi_connected = 5;</code>
         */
        public Builder clearWifiConnected() {
            copyOnWrite();
            instance.clearWifiConnected();
            return this;
        }

        /**
         * <pre>
         * The MAC address of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_mac = 6;</code>
         */
        public String getWifiMac() {
            return instance.getWifiMac();
        }

        /**
         * <pre>
         * The MAC address of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_mac = 6;</code>
         */
        public com.google.protobuf.ByteString
        getWifiMacBytes() {
            return instance.getWifiMacBytes();
        }

        /**
         * <pre>
         * The MAC address of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_mac = 6;</code>
         */
        public Builder setWifiMac(
                String value) {
            copyOnWrite();
            // Null is passed on to the message and throws there. An empty string is accepted and
            // equals clearing.
            instance.setWifiMac(value);
            return this;
        }

        /**
         * <pre>
         * The MAC address of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_mac = 6;</code>
         */
        public Builder clearWifiMac() {
            copyOnWrite();
            instance.clearWifiMac();
            return this;
        }

        /**
         * <pre>
         * The MAC address of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_mac = 6;</code>
         */
        public Builder setWifiMacBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // The message checks the bytes for UTF-8. Invalid input throws and leaves the field as
            // it was.
            instance.setWifiMacBytes(value);
            return this;
        }

        /**
         * <pre>
         * The SSID of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_ssid = 7;</code>
         */
        public String getWifiSsid() {
            return instance.getWifiSsid();
        }

        /**
         * <pre>
         * The SSID of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_ssid = 7;</code>
         */
        public com.google.protobuf.ByteString
        getWifiSsidBytes() {
            return instance.getWifiSsidBytes();
        }

        /**
         * <pre>
         * The SSID of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_ssid = 7;</code>
         */
        public Builder setWifiSsid(
                String value) {
            copyOnWrite();
            instance.setWifiSsid(value);
            return this;
        }

        /**
         * <pre>
         * The SSID of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_ssid = 7;</code>
         */
        public Builder clearWifiSsid() {
            copyOnWrite();
            instance.clearWifiSsid();
            return this;
        }

        /**
         * <pre>
         * The SSID of the currently connected WiFi, if any.
         * </pre>
         *
         * <code>string wifi_ssid = 7;</code>
         */
        public Builder setWifiSsidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setWifiSsidBytes(value);
            return this;
        }

        /**
         * <pre>
         * True if the device is secured.
         * </pre>
         *
         * <code>bool device_secured = 8;</code>
         */
        public boolean getDeviceSecured() {
            return instance.getDeviceSecured();
        }

        /**
         * <pre>
         * True if the device is secured.
         * </pre>
         *
         * <code>bool device_secured = 8;</code>
         */
        public Builder setDeviceSecured(boolean value) {
            copyOnWrite();
            instance.setDeviceSecured(value);
            return this;
        }

        /**
         * <pre>
         * True if the device is secured.
         * </pre>
         *
         * <code>bool device_secured = 8;</code>
         */
        public Builder clearDeviceSecured() {
            copyOnWrite();
            instance.clearDeviceSecured();
            return this;
        }

        /**
         * <pre>
         * The device is unlocked and the user is working with it.
         * </pre>
         *
         * <code>bool device_unlocked = 9;</code>
         */
        public boolean getDeviceUnlocked() {
            return instance.getDeviceUnlocked();
        }

        /**
         * <pre>
         * The device is unlocked and the user is working with it.
         * </pre>
         *
         * <code>bool device_unlocked = 9;</code>
         */
        public Builder setDeviceUnlocked(boolean value) {
            copyOnWrite();
            instance.setDeviceUnlocked(value);
            return this;
        }

        /**
         * <pre>
         * The device is unlocked and the user is working with it.
         * </pre>
         *
         * <code>bool device_unlocked = 9;</code>
         */
        public Builder clearDeviceUnlocked() {
            copyOnWrite();
            instance.clearDeviceUnlocked();
            return this;
        }

        /**
         * <pre>
         * The device screen is currently powered on.
         * </pre>
         *
         * <code>bool device_screen_on = 10;</code>
         */
        public boolean getDeviceScreenOn() {
            return instance.getDeviceScreenOn();
        }

        /**
         * <pre>
         * The device screen is currently powered on.
         * </pre>
         *
         * <code>bool device_screen_on = 10;</code>
         */
        public Builder setDeviceScreenOn(boolean value) {
            copyOnWrite();
            instance.setDeviceScreenOn(value);
            return this;
        }

        /**
         * <pre>
         * The device screen is currently powered on.
         * </pre>
         *
         * <code>bool device_screen_on = 10;</code>
         */
        public Builder clearDeviceScreenOn() {
            copyOnWrite();
            instance.clearDeviceScreenOn();
            return this;
        }

        /**
         * <code>bool device_charging = 11;</code>
         */
        public boolean getDeviceCharging() {
            return instance.getDeviceCharging();
        }

        /**
         * <code>bool device_charging = 11;</code>
         */
        public Builder setDeviceCharging(boolean value) {
            copyOnWrite();
            instance.setDeviceCharging(value);
            return this;
        }

        /**
         * <code>bool device_charging = 11;</code>
         */
        public Builder clearDeviceCharging() {
            copyOnWrite();
            instance.clearDeviceCharging();
            return this;
        }

        /**
         * <pre>
         * The ID of the Android device.
         * </pre>
         *
         * <code>string android_id = 12;</code>
         */
        public String getAndroidId() {
            return instance.getAndroidId();
        }

        /**
         * <pre>
         * The ID of the Android device.
         * </pre>
         *
         * <code>string android_id = 12;</code>
         */
        public com.google.protobuf.ByteString
        getAndroidIdBytes() {
            return instance.getAndroidIdBytes();
        }

        /**
         * <pre>
         * The ID of the Android device.
         * </pre>
         *
         * <code>string android_id = 12;</code>
         */
        public Builder setAndroidId(
                String value) {
            copyOnWrite();
            instance.setAndroidId(value);
            return this;
        }

        /**
         * <pre>
         * The ID of the Android device.
         * </pre>
         *
         * <code>string android_id = 12;</code>
         */
        public Builder clearAndroidId() {
            copyOnWrite();
            instance.clearAndroidId();
            return this;
        }

        /**
         * <pre>
         * The ID of the Android device.
         * </pre>
         *
         * <code>string android_id = 12;</code>
         */
        public Builder setAndroidIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setAndroidIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * True if the device is charging by USB.
         * </pre>
         *
         * <code>bool usb_charging = 13;</code>
         */
        public boolean getUsbCharging() {
            return instance.getUsbCharging();
        }

        /**
         * <pre>
         * True if the device is charging by USB.
         * </pre>
         *
         * <code>bool usb_charging = 13;</code>
         */
        public Builder setUsbCharging(boolean value) {
            copyOnWrite();
            instance.setUsbCharging(value);
            return this;
        }

        /**
         * <pre>
         * True if the device is charging by USB.
         * </pre>
         *
         * <code>bool usb_charging = 13;</code>
         */
        public Builder clearUsbCharging() {
            copyOnWrite();
            instance.clearUsbCharging();
            return this;
        }

        /**
         * <pre>
         * True if the device is charging by AC.
         * </pre>
         *
         * <code>bool ac_charging = 14;</code>
         */
        public boolean getAcCharging() {
            return instance.getAcCharging();
        }

        /**
         * <pre>
         * True if the device is charging by AC.
         * </pre>
         *
         * <code>bool ac_charging = 14;</code>
         */
        public Builder setAcCharging(boolean value) {
            copyOnWrite();
            instance.setAcCharging(value);
            return this;
        }

        /**
         * <pre>
         * True if the device is charging by AC.
         * </pre>
         *
         * <code>bool ac_charging = 14;</code>
         */
        public Builder clearAcCharging() {
            copyOnWrite();
            instance.clearAcCharging();
            return this;
        }

        /**
         * <pre>
         * True if the device is charging by Wireless charging.
         * </pre>
         *
         * <code>bool wireless_charging = 15;</code>
         */
        public boolean getWirelessCharging() {
            return instance.getWirelessCharging();
        }

        /**
         * <pre>
         * True if the device is charging by Wireless charging.
         * </pre>
         *
         * <code>bool wireless_charging = 15;</code>
         */
        public Builder setWirelessCharging(boolean value) {
            copyOnWrite();
            instance.setWirelessCharging(value);
            return this;
        }

        /**
         * <pre>
         * True if the device is charging by Wireless charging.
         * </pre>
         *
         * <code>bool wireless_charging = 15;</code>
         */
        public Builder clearWirelessCharging() {
            copyOnWrite();
            instance.clearWirelessCharging();
            return this;
        }

        /**
         * <pre>
         * True if the user is in a phone call.
         * </pre>
         *
         * <code>bool phone_active = 16;</code>
         */
        public boolean getPhoneActive() {
            return instance.getPhoneActive();
        }

        /**
         * <pre>
         * True if the user is in a phone call.
         * </pre>
         *
         * <code>bool phone_active = 16;</code>
         */
        public Builder setPhoneActive(boolean value) {
            copyOnWrite();
            instance.setPhoneActive(value);
            return this;
        }

        /**
         * <pre>
         * True if the user is in a phone call.
         * </pre>
         *
         * <code>bool phone_active = 16;</code>
         */
        public Builder clearPhoneActive() {
            copyOnWrite();
            instance.clearPhoneActive();
            return this;
        }

        /**
         * <pre>
         * True if the user phone is ringing.
         * </pre>
         *
         * <code>bool phone_ringing = 17;</code>
         */
        public boolean getPhoneRinging() {
            return instance.getPhoneRinging();
        }

        /**
         * <pre>
         * True if the user phone is ringing.
         * </pre>
         *
         * <code>bool phone_ringing = 17;</code>
         */
        public Builder setPhoneRinging(boolean value) {
            copyOnWrite();
            instance.setPhoneRinging(value);
            return this;
        }

        /**
         * <pre>
         * True if the user phone is ringing.
         * </pre>
         *
         * <code>bool phone_ringing = 17;</code>
         */
        public Builder clearPhoneRinging() {
            copyOnWrite();
            instance.clearPhoneRinging();
            return this;
        }

        /**
         * <pre>
         * True if the user is in a meeting now.
         * </pre>
         *
         * <code>bool in_meeting = 18;</code>
         */
        public boolean getInMeeting() {
            return instance.getInMeeting();
        }

        /**
         * <pre>
         * True if the user is in a meeting now.
         * </pre>
         *
         * <code>bool in_meeting = 18;</code>
         */
        public Builder setInMeeting(boolean value) {
            copyOnWrite();
            instance.setInMeeting(value);
            return this;
        }

        /**
         * <pre>
         * True if the user is in a meeting now.
         * </pre>
         *
         * <code>bool in_meeting = 18;</code>
         */
        public Builder clearInMeeting() {
            copyOnWrite();
            instance.clearInMeeting();
            return this;
        }

        /**
         * <pre>
         * True if the user is using the device right now.
         * </pre>
         *
         * <code>bool user_present = 19;</code>
         */
        public boolean getUserPresent() {
            return instance.getUserPresent();
        }

        /**
         * <pre>
         * True if the user is using the device right now.
         * </pre>
         *
         * <code>bool user_present = 19;</code>
         */
        public Builder setUserPresent(boolean value) {
            copyOnWrite();
            instance.setUserPresent(value);
            return this;
        }

        /**
         * <pre>
         * True if the user is using the device right now.
         * </pre>
         *
         * <code>bool user_present = 19;</code>
         */
        public Builder clearUserPresent() {
            copyOnWrite();
            instance.clearUserPresent();
            return this;
        }

        /**
         * <pre>
         * True if the device battery is low.
         * </pre>
         *
         * <code>bool battery_low = 20;</code>
         */
        public boolean getBatteryLow() {
            return instance.getBatteryLow();
        }

        /**
         * <pre>
         * True if the device battery is low.
         * </pre>
         *
         * <code>bool battery_low = 20;</code>
         */
        public Builder setBatteryLow(boolean value) {
            copyOnWrite();
            instance.setBatteryLow(value);
            return this;
        }

        /**
         * <pre>
         * True if the device battery is low.
         * </pre>
         *
         * <code>bool battery_low = 20;</code>
         */
        public Builder clearBatteryLow() {
            copyOnWrite();
            instance.clearBatteryLow();
            return this;
        }

        /**
         * <pre>
         * The latest message state summary
         * </pre>
         *
         * <code>string last_message_state = 21;</code>
         */
        public String getLastMessageState() {
            return instance.getLastMessageState();
        }

        /**
         * <pre>
         * The latest message state summary
         * </pre>
         *
         * <code>string last_message_state = 21;</code>
         */
        public com.google.protobuf.ByteString
        getLastMessageStateBytes() {
            return instance.getLastMessageStateBytes();
        }

        /**
         * <pre>
         * The latest message state summary
         * </pre>
         *
         * <code>string last_message_state = 21;</code>
         */
        public Builder setLastMessageState(
                String value) {
            copyOnWrite();
            instance.setLastMessageState(value);
            return this;
        }

        /**
         * <pre>
         * The latest message state summary
         * </pre>
         *
         * <code>string last_message_state = 21;</code>
         */
        public Builder clearLastMessageState() {
            copyOnWrite();
            instance.clearLastMessageState();
            return this;
        }

        /**
         * <pre>
         * The latest message state summary
         * </pre>
         *
         * <code>string last_message_state = 21;</code>
         */
        public Builder setLastMessageStateBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLastMessageStateBytes(value);
            return this;
        }

        /**
         * <pre>
         * The location lat/lon
         * </pre>
         *
         * <code>double location_latitude = 22;</code>
         */
        public double getLocationLatitude() {
            return instance.getLocationLatitude();
        }

        /**
         * <pre>
         * The location lat/lon
         * </pre>
         *
         * <code>double location_latitude = 22;</code>
         */
        public Builder setLocationLatitude(double value) {
            copyOnWrite();
            instance.setLocationLatitude(value);
            return this;
        }

        /**
         * <pre>
         * The location lat/lon
         * </pre>
         *
         * <code>double location_latitude = 22;</code>
         */
        public Builder clearLocationLatitude() {
            copyOnWrite();
            instance.clearLocationLatitude();
            return this;
        }

        /**
         * <code>double location_longitude = 23;</code>
         */
        public double getLocationLongitude() {
            return instance.getLocationLongitude();
        }

        /**
         * <code>double location_longitude = 23;</code>
         */
        public Builder setLocationLongitude(double value) {
            copyOnWrite();
            instance.setLocationLongitude(value);
            return this;
        }

        /**
         * <code>double location_longitude = 23;</code>
         */
        public Builder clearLocationLongitude() {
            copyOnWrite();
            instance.clearLocationLongitude();
            return this;
        }

        /**
         * <pre>
         * The city name from the location.
         * </pre>
         *
         * <code>string current_city = 24;</code>
         */
        public String getCurrentCity() {
            return instance.getCurrentCity();
        }

        /**
         * <pre>
         * The city name from the location.
         * </pre>
         *
         * <code>string current_city = 24;</code>
         */
        public com.google.protobuf.ByteString
        getCurrentCityBytes() {
            return instance.getCurrentCityBytes();
        }

        /**
         * <pre>
         * The city name from the location.
         * </pre>
         *
         * <code>string current_city = 24;</code>
         */
        public Builder setCurrentCity(
                String value) {
            copyOnWrite();
            instance.setCurrentCity(value);
            return this;
        }

        /**
         * <pre>
         * The city name from the location.
         * </pre>
         *
         * <code>string current_city = 24;</code>
         */
        public Builder clearCurrentCity() {
            copyOnWrite();
            instance.clearCurrentCity();
            return this;
        }

        /**
         * <pre>
         * The city name from the location.
         * </pre>
         *
         * <code>string current_city = 24;</code>
         */
        public Builder setCurrentCityBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCurrentCityBytes(value);
            return this;
        }

        /**
         * <pre>
         * The mobile network sub type name.
         * </pre>
         *
         * <code>string mobile_sub_type_name = 25;</code>
         */
        public String getMobileSubTypeName() {
            return instance.getMobileSubTypeName();
        }

        /**
         * <pre>
         * The mobile network sub type name.
         * </pre>
         *
         * <code>string mobile_sub_type_name = 25;</code>
         */
        public com.google.protobuf.ByteString
        getMobileSubTypeNameBytes() {
            return instance.getMobileSubTypeNameBytes();
        }

        /**
         * <pre>
         * The mobile network sub type name.
         * </pre>
         *
         * <code>string mobile_sub_type_name = 25;</code>
         */
        public Builder setMobileSubTypeName(
                String value) {
            copyOnWrite();
            instance.setMobileSubTypeName(value);
            return this;
        }

        /**
         * <pre>
         * The mobile network sub type name.
         * </pre>
         *
         * <code>string mobile_sub_type_name = 25;</code>
         */
        public Builder clearMobileSubTypeName() {
            copyOnWrite();
            instance.clearMobileSubTypeName();
            return this;
        }

        /**
         * <pre>
         * The mobile network sub type name.
         * </pre>
         *
         * <code>string mobile_sub_type_name = 25;</code>
         */
        public Builder setMobileSubTypeNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMobileSubTypeNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * Extra status information of the mobile network.
         * </pre>
         *
         * <code>string mobile_network_extra = 26;</code>
         */
        public String getMobileNetworkExtra() {
            return instance.getMobileNetworkExtra();
        }

        /**
         * <pre>
         * Extra status information of the mobile network.
         * </pre>
         *
         * <code>string mobile_network_extra = 26;</code>
         */
        public com.google.protobuf.ByteString
        getMobileNetworkExtraBytes() {
            return instance.getMobileNetworkExtraBytes();
        }

        /**
         * <pre>
         * Extra status information of the mobile network.
         * </pre>
         *
         * <code>string mobile_network_extra = 26;</code>
         */
        public Builder setMobileNetworkExtra(
                String value) {
            copyOnWrite();
            instance.setMobileNetworkExtra(value);
            return this;
        }

        /**
         * <pre>
         * Extra status information of the mobile network.
         * </pre>
         *
         * <code>string mobile_network_extra = 26;</code>
         */
        public Builder clearMobileNetworkExtra() {
            copyOnWrite();
            instance.clearMobileNetworkExtra();
            return this;
        }

        /**
         * <pre>
         * Extra status information of the mobile network.
         * </pre>
         *
         * <code>string mobile_network_extra = 26;</code>
         */
        public Builder setMobileNetworkExtraBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMobileNetworkExtraBytes(value);
            return this;
        }

        /**
         * <pre>
         * Extra status information of the wifi network.
         * </pre>
         *
         * <code>string wifi_network_extra = 27;</code>
         */
        public String getWifiNetworkExtra() {
            return instance.getWifiNetworkExtra();
        }

        /**
         * <pre>
         * Extra status information of the wifi network.
         * </pre>
         *
         * <code>string wifi_network_extra = 27;</code>
         */
        public com.google.protobuf.ByteString
        getWifiNetworkExtraBytes() {
            return instance.getWifiNetworkExtraBytes();
        }

        /**
         * <pre>
         * Extra status information of the wifi network.
         * </pre>
         *
         * <code>string wifi_network_extra = 27;</code>
         */
        public Builder setWifiNetworkExtra(
                String value) {
            copyOnWrite();
            instance.setWifiNetworkExtra(value);
            return this;
        }

        /**
         * <pre>
         * Extra status information of the wifi network.
         * </pre>
         *
         * <code>string wifi_network_extra = 27;</code>
         */
        public Builder clearWifiNetworkExtra() {
            copyOnWrite();
            instance.clearWifiNetworkExtra();
            return this;
        }

        /**
         * <pre>
         * Extra status information of the wifi network.
         * </pre>
         *
         * <code>string wifi_network_extra = 27;</code>
         */
        public Builder setWifiNetworkExtraBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setWifiNetworkExtraBytes(value);
            return this;
        }

        /**
         * <pre>
         * The network signal strength level.
         * </pre>
         *
         * <code>int32 signal_level = 28;</code>
         */
        public int getSignalLevel() {
            return instance.getSignalLevel();
        }

        /**
         * <pre>
         * The network signal strength level.
         * </pre>
         *
         * <code>int32 signal_level = 28;</code>
         */
        public Builder setSignalLevel(int value) {
            copyOnWrite();
            // Any int is accepted. Negative values cost 10 bytes on the wire.
            instance.setSignalLevel(value);
            return this;
        }

        /**
         * <pre>
         * The network signal strength level.
         * </pre>
         *
         * <code>int32 signal_level = 28;</code>
         */
        public Builder clearSignalLevel() {
            copyOnWrite();
            instance.clearSignalLevel();
            return this;
        }
    }

    /**
     * Single entry point the library's base class uses for creating, merging, parsing and parser
     * access. Any request not handled below throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with all defaults, mutable until made immutable, for builders
                // and parsing.
                return new UserContextRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. No field here is required,
                // so every instance passes.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze. All fields are primitives or Strings, with no lists or maps
                // to wrap.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Used both for merging and for equality. Each field is passed with a flag saying
            // whether it is set, meaning non-default, on each side. In a merge, a set value in
            // other replaces the value here, and an unset one leaves this field unchanged. For
            // example, merging an other with has_network false into this with true keeps true.
            // Booleans can therefore be merged from false to true but never back. Likewise 0, 0.0
            // and "" in other never clear a value here.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UserContextRequest other = (UserContextRequest) arg1;
                action_ = visitor.visitInt(action_ != 0, action_,
                        other.action_ != 0, other.action_);
                deviceTime_ = visitor.visitLong(deviceTime_ != 0L, deviceTime_,
                        other.deviceTime_ != 0L, other.deviceTime_);
                // For bools the value itself is the "set" flag, since false is the default.
                hasNetwork_ = visitor.visitBoolean(
                        hasNetwork_, hasNetwork_,
                        other.hasNetwork_, other.hasNetwork_);
                mobileConnected_ = visitor.visitBoolean(
                        mobileConnected_, mobileConnected_,
                        other.mobileConnected_, other.mobileConnected_);
                wifiConnected_ = visitor.visitBoolean(
                        wifiConnected_, wifiConnected_,
                        other.wifiConnected_, other.wifiConnected_);
                wifiMac_ = visitor.visitString(
                        !wifiMac_.isEmpty(), wifiMac_,
                        !other.wifiMac_.isEmpty(), other.wifiMac_);
                wifiSsid_ = visitor.visitString(
                        !wifiSsid_.isEmpty(), wifiSsid_,
                        !other.wifiSsid_.isEmpty(), other.wifiSsid_);
                deviceSecured_ = visitor.visitBoolean(
                        deviceSecured_, deviceSecured_,
                        other.deviceSecured_, other.deviceSecured_);
                deviceUnlocked_ = visitor.visitBoolean(
                        deviceUnlocked_, deviceUnlocked_,
                        other.deviceUnlocked_, other.deviceUnlocked_);
                deviceScreenOn_ = visitor.visitBoolean(
                        deviceScreenOn_, deviceScreenOn_,
                        other.deviceScreenOn_, other.deviceScreenOn_);
                deviceCharging_ = visitor.visitBoolean(
                        deviceCharging_, deviceCharging_,
                        other.deviceCharging_, other.deviceCharging_);
                androidId_ = visitor.visitString(
                        !androidId_.isEmpty(), androidId_,
                        !other.androidId_.isEmpty(), other.androidId_);
                usbCharging_ = visitor.visitBoolean(
                        usbCharging_, usbCharging_,
                        other.usbCharging_, other.usbCharging_);
                acCharging_ = visitor.visitBoolean(
                        acCharging_, acCharging_,
                        other.acCharging_, other.acCharging_);
                wirelessCharging_ = visitor.visitBoolean(
                        wirelessCharging_, wirelessCharging_,
                        other.wirelessCharging_, other.wirelessCharging_);
                phoneActive_ = visitor.visitBoolean(
                        phoneActive_, phoneActive_,
                        other.phoneActive_, other.phoneActive_);
                phoneRinging_ = visitor.visitBoolean(
                        phoneRinging_, phoneRinging_,
                        other.phoneRinging_, other.phoneRinging_);
                inMeeting_ = visitor.visitBoolean(
                        inMeeting_, inMeeting_,
                        other.inMeeting_, other.inMeeting_);
                userPresent_ = visitor.visitBoolean(
                        userPresent_, userPresent_,
                        other.userPresent_, other.userPresent_);
                batteryLow_ = visitor.visitBoolean(
                        batteryLow_, batteryLow_,
                        other.batteryLow_, other.batteryLow_);
                lastMessageState_ = visitor.visitString(
                        !lastMessageState_.isEmpty(), lastMessageState_,
                        !other.lastMessageState_.isEmpty(), other.lastMessageState_);
                // 0.0 and -0.0 count as unset here, while NaN counts as set, because NaN != 0 is
                // true.
                locationLatitude_ = visitor.visitDouble(locationLatitude_ != 0D, locationLatitude_,
                        other.locationLatitude_ != 0D, other.locationLatitude_);
                locationLongitude_ = visitor.visitDouble(locationLongitude_ != 0D, locationLongitude_,
                        other.locationLongitude_ != 0D, other.locationLongitude_);
                currentCity_ = visitor.visitString(
                        !currentCity_.isEmpty(), currentCity_,
                        !other.currentCity_.isEmpty(), other.currentCity_);
                mobileSubTypeName_ = visitor.visitString(
                        !mobileSubTypeName_.isEmpty(), mobileSubTypeName_,
                        !other.mobileSubTypeName_.isEmpty(), other.mobileSubTypeName_);
                mobileNetworkExtra_ = visitor.visitString(
                        !mobileNetworkExtra_.isEmpty(), mobileNetworkExtra_,
                        !other.mobileNetworkExtra_.isEmpty(), other.mobileNetworkExtra_);
                wifiNetworkExtra_ = visitor.visitString(
                        !wifiNetworkExtra_.isEmpty(), wifiNetworkExtra_,
                        !other.wifiNetworkExtra_.isEmpty(), other.wifiNetworkExtra_);
                signalLevel_ = visitor.visitInt(signalLevel_ != 0, signalLevel_,
                        other.signalLevel_ != 0, other.signalLevel_);
                return this;
            }
            // Reads tag and value pairs into this instance until the input ends. Fields may come
            // in any order and more than once. A repeated field simply overwrites the earlier one,
            // so the last value wins. Fields absent from the input keep their current value, so
            // parsing into an instance that is not all-default acts as a merge.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag is the field number shifted left by three, with the wire type in
                        // the low three bits. For example, field 1 as a varint gives 8, and field
                        // 6 as length-delimited gives 50. Tag 0 means the input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped, not kept for writing
                                // back. This covers numbers not listed here and known numbers
                                // arriving with an unexpected wire type, since either gives a tag
                                // with no case. skipField returns false on an end-group tag, which
                                // ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // Unknown enum numbers are stored as they are rather than
                                // rejected. getAction reports them as UNRECOGNIZED, and writeTo
                                // sends them back unchanged.
                                int rawValue = input.readEnum();

                                action_ = rawValue;
                                break;
                            }
                            case 16: {

                                // Read as an unsigned 64-bit varint into a signed long, so values
                                // above Long.MAX_VALUE appear negative.
                                deviceTime_ = input.readUInt64();
                                break;
                            }
                            case 24: {

                                hasNetwork_ = input.readBool();
                                break;
                            }
                            case 32: {

                                mobileConnected_ = input.readBool();
                                break;
                            }
                            case 40: {

                                wifiConnected_ = input.readBool();
                                break;
                            }
                            case 50: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // bytes that are not valid UTF-8. A bad string therefore fails the
                                // whole parse instead of storing altered text.
                                String s = input.readStringRequireUtf8();

                                wifiMac_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                wifiSsid_ = s;
                                break;
                            }
                            case 64: {

                                deviceSecured_ = input.readBool();
                                break;
                            }
                            case 72: {

                                deviceUnlocked_ = input.readBool();
                                break;
                            }
                            case 80: {

                                deviceScreenOn_ = input.readBool();
                                break;
                            }
                            case 88: {

                                deviceCharging_ = input.readBool();
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();

                                androidId_ = s;
                                break;
                            }
                            case 104: {

                                usbCharging_ = input.readBool();
                                break;
                            }
                            case 112: {

                                acCharging_ = input.readBool();
                                break;
                            }
                            case 120: {

                                wirelessCharging_ = input.readBool();
                                break;
                            }
                            case 128: {

                                phoneActive_ = input.readBool();
                                break;
                            }
                            case 136: {

                                phoneRinging_ = input.readBool();
                                break;
                            }
                            case 144: {

                                inMeeting_ = input.readBool();
                                break;
                            }
                            case 152: {

                                userPresent_ = input.readBool();
                                break;
                            }
                            case 160: {

                                batteryLow_ = input.readBool();
                                break;
                            }
                            case 170: {
                                String s = input.readStringRequireUtf8();

                                lastMessageState_ = s;
                                break;
                            }
                            case 177: {

                                // Tag 177 is 22 << 3 | 1. Wire type 1 is a fixed 64-bit value,
                                // read as 8 little-endian bytes.
                                locationLatitude_ = input.readDouble();
                                break;
                            }
                            case 185: {

                                locationLongitude_ = input.readDouble();
                                break;
                            }
                            case 194: {
                                String s = input.readStringRequireUtf8();

                                currentCity_ = s;
                                break;
                            }
                            case 202: {
                                String s = input.readStringRequireUtf8();

                                mobileSubTypeName_ = s;
                                break;
                            }
                            case 210: {
                                String s = input.readStringRequireUtf8();

                                mobileNetworkExtra_ = s;
                                break;
                            }
                            case 218: {
                                String s = input.readStringRequireUtf8();

                                wifiNetworkExtra_ = s;
                                break;
                            }
                            case 224: {

                                // A negative int32 arrives as a ten-byte varint. readInt32 keeps
                                // the low 32 bits, so it reads back as the same negative number.
                                signalLevel_ = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Wrapped in RuntimeException because dynamicMethod declares no checked
                    // exceptions. setUnfinishedMessage attaches the fields read so far, for
                    // callers that want the partial result.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // A plain IOException is first turned into InvalidProtocolBufferException, so
                    // callers see one exception type. Only the original's message text carries
                    // over.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // After a stream merge finishes without an exception, nothing returns from its case,
            // so control falls into this one. MERGE_FROM_STREAM therefore also returns
            // DEFAULT_INSTANCE, and the fallthrough warning is suppressed for this reason.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking. PARSER is volatile, so a thread that sees it non-null
                // also sees a fully built parser. The second check inside the lock keeps two
                // threads from each creating one, so a single parser is shared.
                if (PARSER == null) {
                    synchronized (UserContextRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<UserContextRequest>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Writes only non-default fields, in ascending field number. The conditions here must match
     * getSerializedSize field for field, because callers size their buffers from that total before
     * writing. A field written here but not counted there, or the reverse, yields output of the
     * wrong length.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // UNSPECIFIED is 0 and is never written. Unknown raw numbers are nonzero, so they are
        // written back as they were read.
        if (action_ != UserContextAction.UNSPECIFIED.getNumber()) {
            output.writeEnum(1, action_);
        }
        if (deviceTime_ != 0L) {
            output.writeUInt64(2, deviceTime_);
        }
        if (hasNetwork_ != false) {
            output.writeBool(3, hasNetwork_);
        }
        if (mobileConnected_ != false) {
            output.writeBool(4, mobileConnected_);
        }
        if (wifiConnected_ != false) {
            output.writeBool(5, wifiConnected_);
        }
        if (!wifiMac_.isEmpty()) {
            // Strings go out as UTF-8 with a length prefix.
            output.writeString(6, getWifiMac());
        }
        if (!wifiSsid_.isEmpty()) {
            output.writeString(7, getWifiSsid());
        }
        if (deviceSecured_ != false) {
            output.writeBool(8, deviceSecured_);
        }
        if (deviceUnlocked_ != false) {
            output.writeBool(9, deviceUnlocked_);
        }
        if (deviceScreenOn_ != false) {
            output.writeBool(10, deviceScreenOn_);
        }
        if (deviceCharging_ != false) {
            output.writeBool(11, deviceCharging_);
        }
        if (!androidId_.isEmpty()) {
            output.writeString(12, getAndroidId());
        }
        if (usbCharging_ != false) {
            output.writeBool(13, usbCharging_);
        }
        if (acCharging_ != false) {
            output.writeBool(14, acCharging_);
        }
        if (wirelessCharging_ != false) {
            output.writeBool(15, wirelessCharging_);
        }
        if (phoneActive_ != false) {
            output.writeBool(16, phoneActive_);
        }
        if (phoneRinging_ != false) {
            output.writeBool(17, phoneRinging_);
        }
        if (inMeeting_ != false) {
            output.writeBool(18, inMeeting_);
        }
        if (userPresent_ != false) {
            output.writeBool(19, userPresent_);
        }
        if (batteryLow_ != false) {
            output.writeBool(20, batteryLow_);
        }
        if (!lastMessageState_.isEmpty()) {
            output.writeString(21, getLastMessageState());
        }
        if (locationLatitude_ != 0D) {
            // The != 0 test drops both 0.0 and -0.0 but does write NaN.
            output.writeDouble(22, locationLatitude_);
        }
        if (locationLongitude_ != 0D) {
            output.writeDouble(23, locationLongitude_);
        }
        if (!currentCity_.isEmpty()) {
            output.writeString(24, getCurrentCity());
        }
        if (!mobileSubTypeName_.isEmpty()) {
            output.writeString(25, getMobileSubTypeName());
        }
        if (!mobileNetworkExtra_.isEmpty()) {
            output.writeString(26, getMobileNetworkExtra());
        }
        if (!wifiNetworkExtra_.isEmpty()) {
            output.writeString(27, getWifiNetworkExtra());
        }
        if (signalLevel_ != 0) {
            output.writeInt32(28, signalLevel_);
        }
    }

    public int getSerializedSize() {
        // -1 means not yet computed, and later calls return the cached total.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Worked example: action HEART_BEAT (9) with has_network true costs 1 tag byte plus 1
        // value byte each, 4 bytes in all. Adding a wifi_ssid of "home" adds 1 tag byte, 1 length
        // byte and 4 text bytes, for 10 bytes.
        size = 0;
        if (action_ != UserContextAction.UNSPECIFIED.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(1, action_);
        }
        if (deviceTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(2, deviceTime_);
        }
        if (hasNetwork_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(3, hasNetwork_);
        }
        if (mobileConnected_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(4, mobileConnected_);
        }
        if (wifiConnected_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(5, wifiConnected_);
        }
        if (!wifiMac_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getWifiMac());
        }
        if (!wifiSsid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(7, getWifiSsid());
        }
        if (deviceSecured_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(8, deviceSecured_);
        }
        if (deviceUnlocked_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(9, deviceUnlocked_);
        }
        if (deviceScreenOn_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(10, deviceScreenOn_);
        }
        if (deviceCharging_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(11, deviceCharging_);
        }
        if (!androidId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(12, getAndroidId());
        }
        if (usbCharging_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(13, usbCharging_);
        }
        if (acCharging_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(14, acCharging_);
        }
        if (wirelessCharging_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(15, wirelessCharging_);
        }
        if (phoneActive_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(16, phoneActive_);
        }
        if (phoneRinging_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(17, phoneRinging_);
        }
        if (inMeeting_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(18, inMeeting_);
        }
        if (userPresent_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(19, userPresent_);
        }
        if (batteryLow_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(20, batteryLow_);
        }
        if (!lastMessageState_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(21, getLastMessageState());
        }
        if (locationLatitude_ != 0D) {
            // Each double costs 10 bytes: a two-byte tag, since 177 is above 127, plus 8 fixed
            // bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeDoubleSize(22, locationLatitude_);
        }
        if (locationLongitude_ != 0D) {
            size += com.google.protobuf.CodedOutputStream
                    .computeDoubleSize(23, locationLongitude_);
        }
        if (!currentCity_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(24, getCurrentCity());
        }
        if (!mobileSubTypeName_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(25, getMobileSubTypeName());
        }
        if (!mobileNetworkExtra_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(26, getMobileNetworkExtra());
        }
        if (!wifiNetworkExtra_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(27, getWifiNetworkExtra());
        }
        if (signalLevel_ != 0) {
            // Besides its two-byte tag, the value takes 1 to 5 bytes when non-negative and always
            // 10 when negative. For example, 3 costs 3 bytes in all and -1 costs 12.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(28, signalLevel_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Shared immutable instance with every field at its default. Parsing empty input yields a
     * message equal to it.
     */
    public static UserContextRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the shared parser that GET_PARSER creates on first use.
     */
    public static com.google.protobuf.Parser<UserContextRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * volatile so the double-checked locking in GET_PARSER publishes a fully built parser.
     */
    private static volatile com.google.protobuf.Parser<UserContextRequest> PARSER;

    private static final UserContextRequest DEFAULT_INSTANCE;

    static {
        // Built in the static initializer so it exists before any parse or newBuilder call, both
        // of which start from it.
        DEFAULT_INSTANCE = new UserContextRequest();
        // Frozen because every builder and parse shares it; it must never be modified.
        DEFAULT_INSTANCE.makeImmutable();
    }

}
