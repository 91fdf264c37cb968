package com.calderex.data.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code DeviceTrackPoint}
 */
public final class DeviceTrackPoint extends
        com.google.protobuf.GeneratedMessageLite<
                DeviceTrackPoint, DeviceTrackPoint.Builder> implements
        // @@protoc_insertion_point(message_implements:DeviceTrackPoint)
        DeviceTrackPointOrBuilder {
    private DeviceTrackPoint() {
        deviceUuid_ = "";
    }

    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    private long deviceId_;

    /**
     * <code>int64 deviceId = 1;</code>
     *
     * @return The deviceId.
     */
    @Override
    public long getDeviceId() {
        return deviceId_;
    }

    /**
     * <code>int64 deviceId = 1;</code>
     *
     * @param value The deviceId to set.
     */
    private void setDeviceId(long value) {

        deviceId_ = value;
    }

    /**
     * <code>int64 deviceId = 1;</code>
     */
    private void clearDeviceId() {

        deviceId_ = 0L;
    }

    public static final int DEVICE_UUID_FIELD_NUMBER = 2;
    private String deviceUuid_;

    /**
     * <code>string deviceUuid = 2;</code>
     *
     * @return The deviceUuid.
     */
    @Override
    public String getDeviceUuid() {
        return deviceUuid_;
    }

    /**
     * <code>string deviceUuid = 2;</code>
     *
     * @return The bytes for deviceUuid.
     */
    @Override
    public com.google.protobuf.ByteString
    getDeviceUuidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(deviceUuid_);
    }

    /**
     * <code>string deviceUuid = 2;</code>
     *
     * @param value The deviceUuid to set.
     */
    private void setDeviceUuid(
            String value) {
        value.getClass();

        deviceUuid_ = value;
    }

    /**
     * <code>string deviceUuid = 2;</code>
     */
    private void clearDeviceUuid() {

        deviceUuid_ = getDefaultInstance().getDeviceUuid();
    }

    /**
     * <code>string deviceUuid = 2;</code>
     *
     * @param value The bytes for deviceUuid to set.
     */
    private void setDeviceUuidBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        deviceUuid_ = value.toStringUtf8();
    }

    public static final int LATITUDE_FIELD_NUMBER = 3;
    private double latitude_;

    /**
     * <code>double latitude = 3;</code>
     *
     * @return The latitude.
     */
    @Override
    public double getLatitude() {
        return latitude_;
    }

    /**
     * <code>double latitude = 3;</code>
     *
     * @param value The latitude to set.
     */
    private void setLatitude(double value) {

        latitude_ = value;
    }

    /**
     * <code>double latitude = 3;</code>
     */
    private void clearLatitude() {

        latitude_ = 0D;
    }

    public static final int LONGITUDE_FIELD_NUMBER = 4;
    private double longitude_;

    /**
     * <code>double longitude = 4;</code>
     *
     * @return The longitude.
     */
    @Override
    public double getLongitude() {
        return longitude_;
    }

    /**
     * <code>double longitude = 4;</code>
     *
     * @param value The longitude to set.
     */
    private void setLongitude(double value) {

        longitude_ = value;
    }

    /**
     * <code>double longitude = 4;</code>
     */
    private void clearLongitude() {

        longitude_ = 0D;
    }

    public static final int ALTITUDE_FIELD_NUMBER = 5;
    private double altitude_;

    /**
     * <code>double altitude = 5;</code>
     *
     * @return The altitude.
     */
    @Override
    public double getAltitude() {
        return altitude_;
    }

    /**
     * <code>double altitude = 5;</code>
     *
     * @param value The altitude to set.
     */
    private void setAltitude(double value) {

        altitude_ = value;
    }

    /**
     * <code>double altitude = 5;</code>
     */
    private void clearAltitude() {

        altitude_ = 0D;
    }

    public static final int ACCURACY_FIELD_NUMBER = 6;
    private double accuracy_;

    /**
     * <code>double accuracy = 6;</code>
     *
     * @return The accuracy.
     */
    @Override
    public double getAccuracy() {
        return accuracy_;
    }

    /**
     * <code>double accuracy = 6;</code>
     *
     * @param value The accuracy to set.
     */
    private void setAccuracy(double value) {

        accuracy_ = value;
    }

    /**
     * <code>double accuracy = 6;</code>
     */
    private void clearAccuracy() {

        accuracy_ = 0D;
    }

    public static final int SPEED_FIELD_NUMBER = 7;
    private double speed_;

    /**
     * <code>double speed = 7;</code>
     *
     * @return The speed.
     */
    @Override
    public double getSpeed() {
        return speed_;
    }

    /**
     * <code>double speed = 7;</code>
     *
     * @param value The speed to set.
     */
    private void setSpeed(double value) {

        speed_ = value;
    }

    /**
     * <code>double speed = 7;</code>
     */
    private void clearSpeed() {

        speed_ = 0D;
    }

    public static final int BEARING_FIELD_NUMBER = 8;
    private double bearing_;

    /**
     * <code>double bearing = 8;</code>
     *
     * @return The bearing.
     */
    @Override
    public double getBearing() {
        return bearing_;
    }

    /**
     * <code>double bearing = 8;</code>
     *
     * @param value The bearing to set.
     */
    private void setBearing(double value) {

        bearing_ = value;
    }

    /**
     * <code>double bearing = 8;</code>
     */
    private void clearBearing() {

        bearing_ = 0D;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 9;
    private long timestamp_;

    /**
     * <code>int64 timestamp = 9;</code>
     *
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <code>int64 timestamp = 9;</code>
     *
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * <code>int64 timestamp = 9;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int BATTERY_LEVEL_FIELD_NUMBER = 10;
    private float batteryLevel_;

    /**
     * <code>float batteryLevel = 10;</code>
     *
     * @return The batteryLevel.
     */
    @Override
    public float getBatteryLevel() {
        return batteryLevel_;
    }

    /**
     * <code>float batteryLevel = 10;</code>
     *
     * @param value The batteryLevel to set.
     */
    private void setBatteryLevel(float value) {

        batteryLevel_ = value;
    }

    /**
     * <code>float batteryLevel = 10;</code>
     */
    private void clearBatteryLevel() {

        batteryLevel_ = 0F;
    }

    public static DeviceTrackPoint parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DeviceTrackPoint parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceTrackPoint parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DeviceTrackPoint parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceTrackPoint parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DeviceTrackPoint parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceTrackPoint parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DeviceTrackPoint parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeviceTrackPoint parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DeviceTrackPoint parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeviceTrackPoint parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DeviceTrackPoint parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DeviceTrackPoint prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DeviceTrackPoint}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    DeviceTrackPoint, Builder> implements
            // @@protoc_insertion_point(builder_implements:DeviceTrackPoint)
            DeviceTrackPointOrBuilder {
        // Construct using com.calderex.data.proto.DeviceTrackPoint.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 deviceId = 1;</code>
         *
         * @return The deviceId.
         */
        @Override
        public long getDeviceId() {
            return instance.getDeviceId();
        }

        /**
         * <code>int64 deviceId = 1;</code>
         *
         * @param value The deviceId to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceId(long value) {
            copyOnWrite();
            instance.setDeviceId(value);
            return this;
        }

        /**
         * <code>int64 deviceId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDeviceId() {
            copyOnWrite();
            instance.clearDeviceId();
            return this;
        }

        /**
         * <code>string deviceUuid = 2;</code>
         *
         * @return The deviceUuid.
         */
        @Override
        public String getDeviceUuid() {
            return instance.getDeviceUuid();
        }

        /**
         * <code>string deviceUuid = 2;</code>
         *
         * @return The bytes for deviceUuid.
         */
        @Override
        public com.google.protobuf.ByteString
        getDeviceUuidBytes() {
            return instance.getDeviceUuidBytes();
        }

        /**
         * <code>string deviceUuid = 2;</code>
         *
         * @param value The deviceUuid to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceUuid(
                String value) {
            copyOnWrite();
            instance.setDeviceUuid(value);
            return this;
        }

        /**
         * <code>string deviceUuid = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDeviceUuid() {
            copyOnWrite();
            instance.clearDeviceUuid();
            return this;
        }

        /**
         * <code>string deviceUuid = 2;</code>
         *
         * @param value The bytes for deviceUuid to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceUuidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDeviceUuidBytes(value);
            return this;
        }

        /**
         * <code>double latitude = 3;</code>
         *
         * @return The latitude.
         */
        @Override
        public double getLatitude() {
            return instance.getLatitude();
        }

        /**
         * <code>double latitude = 3;</code>
         *
         * @param value The latitude to set.
         * @return This builder for chaining.
         */
        public Builder setLatitude(double value) {
            copyOnWrite();
            instance.setLatitude(value);
            return this;
        }

        /**
         * <code>double latitude = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLatitude() {
            copyOnWrite();
            instance.clearLatitude();
            return this;
        }

        /**
         * <code>double longitude = 4;</code>
         *
         * @return The longitude.
         */
        @Override
        public double getLongitude() {
            return instance.getLongitude();
        }

        /**
         * <code>double longitude = 4;</code>
         *
         * @param value The longitude to set.
         * @return This builder for chaining.
         */
        public Builder setLongitude(double value) {
            copyOnWrite();
            instance.setLongitude(value);
            return this;
        }

        /**
         * <code>double longitude = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLongitude() {
            copyOnWrite();
            instance.clearLongitude();
            return this;
        }

        /**
         * <code>double altitude = 5;</code>
         *
         * @return The altitude.
         */
        @Override
        public double getAltitude() {
            return instance.getAltitude();
        }

        /**
         * <code>double altitude = 5;</code>
         *
         * @param value The altitude to set.
         * @return This builder for chaining.
         */
        public Builder setAltitude(double value) {
            copyOnWrite();
            instance.setAltitude(value);
            return this;
        }

        /**
         * <code>double altitude = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAltitude() {
            copyOnWrite();
            instance.clearAltitude();
            return this;
        }

        /**
         * <code>double accuracy = 6;</code>
         *
         * @return The accuracy.
         */
        @Override
        public double getAccuracy() {
            return instance.getAccuracy();
        }

        /**
         * <code>double accuracy = 6;</code>
         *
         * @param value The accuracy to set.
         * @return This builder for chaining.
         */
        public Builder setAccuracy(double value) {
            copyOnWrite();
            instance.setAccuracy(value);
            return this;
        }

        /**
         * <code>double accuracy = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAccuracy() {
            copyOnWrite();
            instance.clearAccuracy();
            return this;
        }

        /**
         * <code>double speed = 7;</code>
         *
         * @return The speed.
         */
        @Override
        public double getSpeed() {
            return instance.getSpeed();
        }

        /**
         * <code>double speed = 7;</code>
         *
         * @param value The speed to set.
         * @return This builder for chaining.
         */
        public Builder setSpeed(double value) {
            copyOnWrite();
            instance.setSpeed(value);
            return this;
        }

        /**
         * <code>double speed = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSpeed() {
            copyOnWrite();
            instance.clearSpeed();
            return this;
        }

        /**
         * <code>double bearing = 8;</code>
         *
         * @return The bearing.
         */
        @Override
        public double getBearing() {
            return instance.getBearing();
        }

        /**
         * <code>double bearing = 8;</code>
         *
         * @param value The bearing to set.
         * @return This builder for chaining.
         */
        public Builder setBearing(double value) {
            copyOnWrite();
            instance.setBearing(value);
            return this;
        }

        /**
         * <code>double bearing = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBearing() {
            copyOnWrite();
            instance.clearBearing();
            return this;
        }

        /**
         * <code>int64 timestamp = 9;</code>
         *
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }

        /**
         * <code>int64 timestamp = 9;</code>
         *
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * <code>int64 timestamp = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <code>float batteryLevel = 10;</code>
         *
         * @return The batteryLevel.
         */
        @Override
        public float getBatteryLevel() {
            return instance.getBatteryLevel();
        }

        /**
         * <code>float batteryLevel = 10;</code>
         *
         * @param value The batteryLevel to set.
         * @return This builder for chaining.
         */
        public Builder setBatteryLevel(float value) {
            copyOnWrite();
            instance.setBatteryLevel(value);
            return this;
        }

        /**
         * <code>float batteryLevel = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBatteryLevel() {
            copyOnWrite();
            instance.clearBatteryLevel();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:DeviceTrackPoint)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceTrackPoint();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "deviceId_",
                        "deviceUuid_",
                        "latitude_",
                        "longitude_",
                        "altitude_",
                        "accuracy_",
                        "speed_",
                        "bearing_",
                        "timestamp_",
                        "batteryLevel_",
                };
                String info =
                        "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003" +
                                "\u0000\u0004\u0000\u0005\u0000\u0006\u0000\u0007\u0000\b\u0000\t\u0002\n\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<DeviceTrackPoint> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceTrackPoint.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DeviceTrackPoint>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:DeviceTrackPoint)
    private static final DeviceTrackPoint DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new DeviceTrackPoint();
        GeneratedMessageLite.registerDefaultInstance(
                DeviceTrackPoint.class, DEFAULT_INSTANCE);
    }

    public static DeviceTrackPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DeviceTrackPoint> PARSER;

    public static com.google.protobuf.Parser<DeviceTrackPoint> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
