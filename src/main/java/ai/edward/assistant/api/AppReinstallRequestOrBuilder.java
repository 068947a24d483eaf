package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder. Each Bytes getter returns the UTF-8
 * encoding of the matching String field.
 */
public interface AppReinstallRequestOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>uint64 device_time = 1;</code>
     */
    long getDeviceTime();

    /**
     * <code>string app_package = 2;</code>
     */
    String getAppPackage();
    /**
     * <code>string app_package = 2;</code>
     */
    ByteString
            getAppPackageBytes();

    /**
     * <code>int32 app_version = 3;</code>
     */
    int getAppVersion();

    /**
     * <code>string device_mac_address = 4;</code>
     */
    String getDeviceMacAddress();
    /**
     * <code>string device_mac_address = 4;</code>
     */
    ByteString
            getDeviceMacAddressBytes();

    /**
     * <code>string android_id = 5;</code>
     */
    String getAndroidId();
    /**
     * <code>string android_id = 5;</code>
     */
    ByteString
            getAndroidIdBytes();
}
