package com.calderex.data.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DeviceEnvelope extends GeneratedMessageLite<
        DeviceEnvelope, DeviceEnvelope.Builder> implements
        // @@protoc_insertion_point(message_implements:DeviceEnvelope)
        DeviceEnvelopeOrBuilder {
    private DeviceEnvelope() {
        deviceUuid_ = "";
        parentUuid_ = "";
        payload_ = "";
    }

    public static final int DEVICE_UUID_FIELD_NUMBER = 1;
    private String deviceUuid_;

    /**
     * <code>string device_uuid = 1;</code>
     *
     * @return The deviceUuid.
     */
    @Override
    public String getDeviceUuid() {
        return deviceUuid_;
    }

    /**
     * <code>string device_uuid = 1;</code>
     *
     * @return The bytes for deviceUuid.
     */
    @Override
    public ByteString
    getDeviceUuidBytes() {
        return ByteString.copyFromUtf8(deviceUuid_);
    }

    /**
     * <code>string device_uuid = 1;</code>
     *
     * @param value The deviceUuid to set.
     */
    private void setDeviceUuid(
            String value) {
        value.getClass();
        deviceUuid_ = value;
    }

    /**
     * <code>string device_uuid = 1;</code>
     */
    private void clearDeviceUuid() {

        deviceUuid_ = getDefaultInstance().getDeviceUuid();
    }

    /**
     * <code>string device_uuid = 1;</code>
     *
     * @param value The bytes for deviceUuid to set.
     */
    private void setDeviceUuidBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        deviceUuid_ = value.toStringUtf8();

    }

    public static final int PARENT_UUID_FIELD_NUMBER = 2;
    private String parentUuid_;

    /**
     * <code>string parent_uuid = 2;</code>
     *
     * @return The parentUuid.
     */
    @Override
    public String getParentUuid() {
        return parentUuid_;
    }

    /**
     * <code>string parent_uuid = 2;</code>
     *
     * @return The bytes for parentUuid.
     */
    @Override
    public ByteString
    getParentUuidBytes() {
        return ByteString.copyFromUtf8(parentUuid_);
    }

    /**
     * <code>string parent_uuid = 2;</code>
     *
     * @param value The parentUuid to set.
     */
    private void setParentUuid(
            String value) {
        value.getClass();
        parentUuid_ = value;
    }

    /**
     * <code>string parent_uuid = 2;</code>
     */
    private void clearParentUuid() {

        parentUuid_ = getDefaultInstance().getParentUuid();
    }

    /**
     * <code>string parent_uuid = 2;</code>
     *
     * @param value The bytes for parentUuid to set.
     */
    private void setParentUuidBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        parentUuid_ = value.toStringUtf8();

    }

    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private long timestamp_;

    /**
     * <code>int64 timestamp = 3;</code>
     *
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     *
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 4;
    private String payload_;

    /**
     * <code>string payload = 4;</code>
     *
     * @return The payload.
     */
    @Override
    public String getPayload() {
        return payload_;
    }

    /**
     * <code>string payload = 4;</code>
     *
     * @return The bytes for payload.
     */
    @Override
    public ByteString
    getPayloadBytes() {
        return ByteString.copyFromUtf8(payload_);
    }

    /**
     * <code>string payload = 4;</code>
     *
     * @param value The payload to set.
     */
    private void setPayload(
            String value) {
        value.getClass();
        payload_ = value;
    }

    /**
     * <code>string payload = 4;</code>
     */
    private void clearPayload() {

        payload_ = getDefaultInstance().getPayload();
    }

    /**
     * <code>string payload = 4;</code>
     *
     * @param value The bytes for payload to set.
     */
    private void setPayloadBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        payload_ = value.toStringUtf8();

    }

    public static DeviceEnvelope parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static DeviceEnvelope parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceEnvelope parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static DeviceEnvelope parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceEnvelope parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static DeviceEnvelope parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceEnvelope parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static DeviceEnvelope parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceEnvelope parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceEnvelope parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceEnvelope parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static DeviceEnvelope parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceEnvelope.Builder newBuilder() {
        return (DeviceEnvelope.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceEnvelope.Builder newBuilder(DeviceEnvelope prototype) {
        return (DeviceEnvelope.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DeviceEnvelope}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DeviceEnvelope, DeviceEnvelope.Builder> implements
            // @@protoc_insertion_point(builder_implements:DeviceEnvelope)
            DeviceEnvelopeOrBuilder {
        // Construct using com.calderex.data.proto.DeviceEnvelope.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string device_uuid = 1;</code>
         *
         * @return The deviceUuid.
         */
        @Override
        public String getDeviceUuid() {
            return instance.getDeviceUuid();
        }

        /**
         * <code>string device_uuid = 1;</code>
         *
         * @return The bytes for deviceUuid.
         */
        @Override
        public ByteString
        getDeviceUuidBytes() {
            return instance.getDeviceUuidBytes();
        }

        /**
         * <code>string device_uuid = 1;</code>
         *
         * @param value The deviceUuid to set.
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder setDeviceUuid(
                String value) {
            copyOnWrite();
            instance.setDeviceUuid(value);
            return this;
        }

        /**
         * <code>string device_uuid = 1;</code>
         *
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder clearDeviceUuid() {
            copyOnWrite();
            instance.clearDeviceUuid();
            return this;
        }

        /**
         * <code>string device_uuid = 1;</code>
         *
         * @param value The bytes for deviceUuid to set.
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder setDeviceUuidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDeviceUuidBytes(value);
            return this;
        }

        /**
         * <code>string parent_uuid = 2;</code>
         *
         * @return The parentUuid.
         */
        @Override
        public String getParentUuid() {
            return instance.getParentUuid();
        }

        /**
         * <code>string parent_uuid = 2;</code>
         *
         * @return The bytes for parentUuid.
         */
        @Override
        public ByteString
        getParentUuidBytes() {
            return instance.getParentUuidBytes();
        }

        /**
         * <code>string parent_uuid = 2;</code>
         *
         * @param value The parentUuid to set.
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder setParentUuid(
                String value) {
            copyOnWrite();
            instance.setParentUuid(value);
            return this;
        }

        /**
         * <code>string parent_uuid = 2;</code>
         *
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder clearParentUuid() {
            copyOnWrite();
            instance.clearParentUuid();
            return this;
        }

        /**
         * <code>string parent_uuid = 2;</code>
         *
         * @param value The bytes for parentUuid to set.
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder setParentUuidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setParentUuidBytes(value);
            return this;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         *
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }

        /**
         * <code>int64 timestamp = 3;</code>
         *
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         *
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <code>string payload = 4;</code>
         *
         * @return The payload.
         */
        @Override
        public String getPayload() {
            return instance.getPayload();
        }

        /**
         * <code>string payload = 4;</code>
         *
         * @return The bytes for payload.
         */
        @Override
        public ByteString
        getPayloadBytes() {
            return instance.getPayloadBytes();
        }

        /**
         * <code>string payload = 4;</code>
         *
         * @param value The payload to set.
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder setPayload(
                String value) {
            copyOnWrite();
            instance.setPayload(value);
            return this;
        }

        /**
         * <code>string payload = 4;</code>
         *
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder clearPayload() {
            copyOnWrite();
            instance.clearPayload();
            return this;
        }

        /**
         * <code>string payload = 4;</code>
         *
         * @param value The bytes for payload to set.
         * @return This builder for chaining.
         */
        public DeviceEnvelope.Builder setPayloadBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPayloadBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:DeviceEnvelope)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceEnvelope();
            }
            case NEW_BUILDER: {
                return new DeviceEnvelope.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "deviceUuid_",
                        "parentUuid_",
                        "timestamp_",
                        "payload_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0002\u0004\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DeviceEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DeviceEnvelope>(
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


    // @@protoc_insertion_point(class_scope:DeviceEnvelope)
    private static final DeviceEnvelope DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new DeviceEnvelope();
        GeneratedMessageLite.registerDefaultInstance(
                DeviceEnvelope.class, DEFAULT_INSTANCE);
    }

    public static DeviceEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DeviceEnvelope> PARSER;

    public static Parser<DeviceEnvelope> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
