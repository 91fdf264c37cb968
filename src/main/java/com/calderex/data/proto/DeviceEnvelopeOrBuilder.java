package com.calderex.data.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by both DeviceEnvelope and its Builder, so read-only code can take either. The
 * string getters never return null: unset strings read as empty, and an unset timestamp reads as
 * 0.
 */
public interface DeviceEnvelopeOrBuilder extends
        // @@protoc_insertion_point(interface_extends:DeviceEnvelope)
        MessageLiteOrBuilder {

    /**
     * <code>string device_uuid = 1;</code>
     *
     * @return The deviceUuid.
     */
    String getDeviceUuid();

    /**
     * <code>string device_uuid = 1;</code>
     *
     * @return The bytes for deviceUuid.
     */
    ByteString
    getDeviceUuidBytes();

    /**
     * <code>string parent_uuid = 2;</code>
     *
     * @return The parentUuid.
     */
    String getParentUuid();

    /**
     * <code>string parent_uuid = 2;</code>
     *
     * @return The bytes for parentUuid.
     */
    ByteString
    getParentUuidBytes();

    /**
     * <code>int64 timestamp = 3;</code>
     *
     * @return The timestamp.
     */
    long getTimestamp();

    /**
     * <code>string payload = 4;</code>
     *
     * @return The payload.
     */
    String getPayload();

    /**
     * <code>string payload = 4;</code>
     *
     * @return The bytes for payload.
     */
    ByteString
    getPayloadBytes();
}
