package ai.edward.assistant.api;

/**
 * Read-only view shared by UserContextRequest and its Builder. Latitude and longitude are plain
 * doubles with no presence check, so 0.0, 0.0 looks the same as a missing location. The
 * acCharging, usbCharging and wirelessCharging flags are separate fields; nothing here ties them
 * to deviceCharging or to one another. getActionValue returns the raw wire number, even an unknown
 * one. getAction maps unknown numbers to UNRECOGNIZED. Each String getter has a Bytes twin holding
 * the same text as UTF-8.
 */
public interface UserContextRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The deviceTime.
   */
  long getDeviceTime();

  /**
   * @return The deviceScreenOn.
   */
  boolean getDeviceScreenOn();

  /**
   * @return The deviceSecured.
   */
  boolean getDeviceSecured();

  /**
   * @return The deviceUnlocked.
   */
  boolean getDeviceUnlocked();

  /**
   * @return The deviceCharging.
   */
  boolean getDeviceCharging();

  /**
   * @return The acCharging.
   */
  boolean getAcCharging();

  /**
   * @return The usbCharging.
   */
  boolean getUsbCharging();

  /**
   * @return The wirelessCharging.
   */
  boolean getWirelessCharging();

  /**
   * @return The batteryLow.
   */
  boolean getBatteryLow();

  /**
   * @return The userPresent.
   */
  boolean getUserPresent();

  /**
   * @return The phoneRinging.
   */
  boolean getPhoneRinging();

  /**
   * @return The phoneActive.
   */
  boolean getPhoneActive();

  /**
   * @return The hasNetwork.
   */
  boolean getHasNetwork();

  /**
   * @return The wifiConnected.
   */
  boolean getWifiConnected();

  /**
   * @return The mobileConnected.
   */
  boolean getMobileConnected();

  /**
   * @return The wifiMac.
   */
  java.lang.String getWifiMac();
  /**
   * @return The bytes for wifiMac.
   */
  com.google.protobuf.ByteString
      getWifiMacBytes();

  /**
   * @return The wifiSsid.
   */
  java.lang.String getWifiSsid();
  /**
   * @return The bytes for wifiSsid.
   */
  com.google.protobuf.ByteString
      getWifiSsidBytes();

  /**
   * @return The wifiNetworkExtra.
   */
  java.lang.String getWifiNetworkExtra();
  /**
   * @return The bytes for wifiNetworkExtra.
   */
  com.google.protobuf.ByteString
      getWifiNetworkExtraBytes();

  /**
   * @return The mobileSubTypeName.
   */
  java.lang.String getMobileSubTypeName();
  /**
   * @return The bytes for mobileSubTypeName.
   */
  com.google.protobuf.ByteString
      getMobileSubTypeNameBytes();

  /**
   * @return The mobileNetworkExtra.
   */
  java.lang.String getMobileNetworkExtra();
  /**
   * @return The bytes for mobileNetworkExtra.
   */
  com.google.protobuf.ByteString
      getMobileNetworkExtraBytes();

  /**
   * @return The locationLatitude.
   */
  double getLocationLatitude();

  /**
   * @return The locationLongitude.
   */
  double getLocationLongitude();

  /**
   * @return The inMeeting.
   */
  boolean getInMeeting();

  /**
   * @return The currentCity.
   */
  java.lang.String getCurrentCity();
  /**
   * @return The bytes for currentCity.
   */
  com.google.protobuf.ByteString
      getCurrentCityBytes();

  /**
   * @return The lastMessageState.
   */
  java.lang.String getLastMessageState();
  /**
   * @return The bytes for lastMessageState.
   */
  com.google.protobuf.ByteString
      getLastMessageStateBytes();

  /**
   * @return The signalLevel.
   */
  int getSignalLevel();

  /**
   * @return The androidId.
   */
  java.lang.String getAndroidId();
  /**
   * @return The bytes for androidId.
   */
  com.google.protobuf.ByteString
      getAndroidIdBytes();

  /**
   * @return The enum numeric value on the wire for action.
   */
  int getActionValue();
  /**
   * @return The action.
   */
  ai.edward.assistant.api.UserContextRequest.UserContextAction getAction();
}
