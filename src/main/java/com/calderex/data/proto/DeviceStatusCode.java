/*
 * Maps the wire integers 0 to 3 of a protobuf enum to constants and back, with UNRECOGNIZED as a
 * separate constant for numbers the code does not know. forNumber is the single lookup, and both
 * the value map and the verifier delegate to it, so a number it rejects is unknown everywhere.
 * getNumber returns the stored value but refuses UNRECOGNIZED.
 */
package com.calderex.data.proto;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code DeviceStatusCode}
 */
public enum DeviceStatusCode
        implements Internal.EnumLite {
    /**
     * <code>DEVICE_STATUS_CODE_UNSPECIFIED = 0;</code>
     */
    DEVICE_STATUS_CODE_UNSPECIFIED(0),
    /**
     * <code>DEVICE_STATUS_CODE_SCREEN_ON = 1;</code>
     */
    DEVICE_STATUS_CODE_SCREEN_ON(1),
    /**
     * <code>DEVICE_STATUS_CODE_SCREEN_OFF = 2;</code>
     */
    DEVICE_STATUS_CODE_SCREEN_OFF(2),
    /**
     * <code>DEVICE_STATUS_CODE_OFFLINE = 3;</code>
     */
    DEVICE_STATUS_CODE_OFFLINE(3),
    /**
     * Its -1 is never handed out, because getNumber throws for this constant and forNumber never
     * maps any number to it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>DEVICE_STATUS_CODE_UNSPECIFIED = 0;</code>
     */
    public static final int DEVICE_STATUS_CODE_UNSPECIFIED_VALUE = 0;
    /**
     * <code>DEVICE_STATUS_CODE_SCREEN_ON = 1;</code>
     */
    public static final int DEVICE_STATUS_CODE_SCREEN_ON_VALUE = 1;
    /**
     * <code>DEVICE_STATUS_CODE_SCREEN_OFF = 2;</code>
     */
    public static final int DEVICE_STATUS_CODE_SCREEN_OFF_VALUE = 2;
    /**
     * <code>DEVICE_STATUS_CODE_OFFLINE = 3;</code>
     */
    public static final int DEVICE_STATUS_CODE_OFFLINE_VALUE = 3;


    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static DeviceStatusCode valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null rather than UNRECOGNIZED for numbers outside 0 to 3; for example forNumber(4)
     * and forNumber(-1) both give null, so callers must check.
     */
    public static DeviceStatusCode forNumber(int value) {
        switch (value) {
            case 0:
                return DEVICE_STATUS_CODE_UNSPECIFIED;
            case 1:
                return DEVICE_STATUS_CODE_SCREEN_ON;
            case 2:
                return DEVICE_STATUS_CODE_SCREEN_OFF;
            case 3:
                return DEVICE_STATUS_CODE_OFFLINE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<DeviceStatusCode>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lookup table returned by internalGetValueMap; it keeps no entries of its own and calls
     * forNumber on each request.
     */
    private static final Internal.EnumLiteMap<
            DeviceStatusCode> internalValueMap =
            new Internal.EnumLiteMap<DeviceStatusCode>() {
                @Override
                public DeviceStatusCode findValueByNumber(int number) {
                    return DeviceStatusCode.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return DeviceStatusCodeVerifier.INSTANCE;
    }

    private static final class DeviceStatusCodeVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new DeviceStatusCodeVerifier();

        @Override
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber knows it, so 3 passes while 4 or -1
            // fail.
            return DeviceStatusCode.forNumber(number) != null;
        }
    }

    /**
     * Wire number set for each constant at declaration, which is -1 for UNRECOGNIZED.
     */
    private final int value;

    private DeviceStatusCode(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:DeviceStatusCode)
}
