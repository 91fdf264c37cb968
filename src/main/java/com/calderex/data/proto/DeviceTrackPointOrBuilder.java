package com.calderex.data.proto;

/**
 * Read-only view shared by DeviceTrackPoint and its Builder, so code that only reads fields can
 * accept either. A Builder answers from its current copy, not from a built message. Fields never
 * set read as zero, and deviceUuid as the value the private constructor assigns.
 * getDeviceUuidBytes encodes deviceUuid as UTF-8 anew on each call.
 */
public interface DeviceTrackPointOrBuilder extends
        // @@protoc_insertion_point(interface_extends:DeviceTrackPoint)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int64 deviceId = 1;</code>
     *
     * @return The deviceId.
     */
    long getDeviceId();

    /**
     * <code>string deviceUuid = 2;</code>
     *
     * @return The deviceUuid.
     */
    String getDeviceUuid();

    /**
     * <code>string deviceUuid = 2;</code>
     *
     * @return The bytes for deviceUuid.
     */
    com.google.protobuf.ByteString
    getDeviceUuidBytes();

    /**
     * <code>double latitude = 3;</code>
     *
     * @return The latitude.
     */
    double getLatitude();

    /**
     * <code>double longitude = 4;</code>
     *
     * @return The longitude.
     */
    double getLongitude();

    /**
     * <code>double altitude = 5;</code>
     *
     * @return The altitude.
     */
    double getAltitude();

    /**
     * <code>double accuracy = 6;</code>
     *
     * @return The accuracy.
     */
    double getAccuracy();

    /**
     * <code>double speed = 7;</code>
     *
     * @return The speed.
     */
    double getSpeed();

    /**
     * <code>double bearing = 8;</code>
     *
     * @return The bearing.
     */
    double getBearing();

    /**
     * <code>int64 timestamp = 9;</code>
     *
     * @return The timestamp.
     */
    long getTimestamp();

    /**
     * <code>float batteryLevel = 10;</code>
     *
     * @return The batteryLevel.
     */
    float getBatteryLevel();
}
