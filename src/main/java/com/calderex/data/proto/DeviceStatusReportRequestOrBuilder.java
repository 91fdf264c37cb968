package com.calderex.data.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so callers can read fields from either.
 * Unset fields come back as defaults, never null: "" for strings and 0 for numbers. getStatus maps
 * numbers unknown to DeviceStatusCode to UNRECOGNIZED, while getStatusValue keeps the raw number.
 * Each bytes getter returns the UTF-8 encoding of its string field.
 */
public interface DeviceStatusReportRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int64 device_id = 1;</code>
   * @return The deviceId.
   */
  long getDeviceId();

  /**
   * <code>string device_uuid = 2;</code>
   * @return The deviceUuid.
   */
  String getDeviceUuid();
  /**
   * <code>string device_uuid = 2;</code>
   * @return The bytes for deviceUuid.
   */
  ByteString
      getDeviceUuidBytes();

  /**
   * <code>string child_uuid = 3;</code>
   * @return The childUuid.
   */
  String getChildUuid();
  /**
   * <code>string child_uuid = 3;</code>
   * @return The bytes for childUuid.
   */
  ByteString
      getChildUuidBytes();

  /**
   * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
   * @return The enum numeric value on the wire for status.
   */
  int getStatusValue();
  /**
   * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
   * @return The status.
   */
  DeviceStatusCode getStatus();

  /**
   * <code>int64 stamp = 5;</code>
   * @return The stamp.
   */
  long getStamp();

  /**
   * <code>string app_package = 6;</code>
   * @return The appPackage.
   */
  String getAppPackage();
  /**
   * <code>string app_package = 6;</code>
   * @return The bytes for appPackage.
   */
  ByteString
      getAppPackageBytes();

  /**
   * <code>string app_name = 7;</code>
   * @return The appName.
   */
  String getAppName();
  /**
   * <code>string app_name = 7;</code>
   * @return The bytes for appName.
   */
  ByteString
      getAppNameBytes();

  /**
   * <pre>
   * 应用屏幕时间持续时长情况
   * </pre>
   *
   * <code>int32 duration_minutes = 8;</code>
   * @return The durationMinutes.
   */
  int getDurationMinutes();

  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string device_name = 9;</code>
   * @return The deviceName.
   */
  String getDeviceName();
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string device_name = 9;</code>
   * @return The bytes for deviceName.
   */
  ByteString
      getDeviceNameBytes();
}
