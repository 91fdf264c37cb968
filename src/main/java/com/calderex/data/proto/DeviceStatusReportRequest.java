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

/**
 * Protobuf type {@code com.calderex.data.proto.DeviceStatusReportRequest}
 */
public final class DeviceStatusReportRequest extends
        GeneratedMessageLite<DeviceStatusReportRequest, DeviceStatusReportRequest.Builder> implements
        DeviceStatusReportRequestOrBuilder {
  private DeviceStatusReportRequest() {
    deviceUuid_ = "";
    childUuid_ = "";
    appPackage_ = "";
    appName_ = "";
    deviceName_ = "";
  }

  public static final int DEVICE_ID_FIELD_NUMBER = 1;
  private long deviceId_;
  /**
   * <code>int64 device_id = 1;</code>
   * @return The deviceId.
   */
  @Override
  public long getDeviceId() {
    return deviceId_;
  }
  /**
   * <code>int64 device_id = 1;</code>
   * @param value The deviceId to set.
   */
  private void setDeviceId(long value) {
    deviceId_ = value;
  }
  /**
   * <code>int64 device_id = 1;</code>
   */
  private void clearDeviceId() {
    deviceId_ = 0L;
  }

  public static final int DEVICE_UUID_FIELD_NUMBER = 2;
  private String deviceUuid_ = "";
  /**
   * <code>string device_uuid = 2;</code>
   * @return The deviceUuid.
   */
  @Override
  public String getDeviceUuid() {
    return deviceUuid_;
  }
  /**
   * <code>string device_uuid = 2;</code>
   * @return The bytes for deviceUuid.
   */
  @Override
  public ByteString
      getDeviceUuidBytes() {
    return ByteString.copyFromUtf8(deviceUuid_);
  }
  /**
   * <code>string device_uuid = 2;</code>
   * @param value The deviceUuid to set.
   */
  private void setDeviceUuid(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    deviceUuid_ = value;
  }
  /**
   * <code>string device_uuid = 2;</code>
   */
  private void clearDeviceUuid() {
    deviceUuid_ = getDefaultInstance().getDeviceUuid();
  }
  /**
   * <code>string device_uuid = 2;</code>
   * @param value The bytes for deviceUuid to set.
   */
  private void setDeviceUuidBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    deviceUuid_ = value.toStringUtf8();
  }

  public static final int CHILD_UUID_FIELD_NUMBER = 3;
  private String childUuid_ = "";
  /**
   * <code>string child_uuid = 3;</code>
   * @return The childUuid.
   */
  @Override
  public String getChildUuid() {
    return childUuid_;
  }
  /**
   * <code>string child_uuid = 3;</code>
   * @return The bytes for childUuid.
   */
  @Override
  public ByteString
      getChildUuidBytes() {
    return ByteString.copyFromUtf8(childUuid_);
  }
  /**
   * <code>string child_uuid = 3;</code>
   * @param value The childUuid to set.
   */
  private void setChildUuid(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    childUuid_ = value;
  }
  /**
   * <code>string child_uuid = 3;</code>
   */
  private void clearChildUuid() {
    childUuid_ = getDefaultInstance().getChildUuid();
  }
  /**
   * <code>string child_uuid = 3;</code>
   * @param value The bytes for childUuid to set.
   */
  private void setChildUuidBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    childUuid_ = value.toStringUtf8();
  }

  public static final int STATUS_FIELD_NUMBER = 4;
  private int status_;
  /**
   * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
   * @return The enum numeric value on the wire for status.
   */
  @Override public int getStatusValue() {
    return status_;
  }
  /**
   * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
   * @return The status.
   */
  @Override public DeviceStatusCode getStatus() {
    DeviceStatusCode result = DeviceStatusCode.forNumber(status_);
    return result == null ? DeviceStatusCode.UNRECOGNIZED : result;
  }
  /**
   * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
   * @param value The enum numeric value on the wire for status to set.
   */
  private void setStatusValue(int value) {
    status_ = value;
  }
  /**
   * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
   * @param value The status to set.
   */
  private void setStatus(DeviceStatusCode value) {
    status_ = value.getNumber();
  }
  /**
   * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
   */
  private void clearStatus() {
    status_ = 0;
  }

  public static final int STAMP_FIELD_NUMBER = 5;
  private long stamp_;
  /**
   * <code>int64 stamp = 5;</code>
   * @return The stamp.
   */
  @Override
  public long getStamp() {
    return stamp_;
  }
  /**
   * <code>int64 stamp = 5;</code>
   * @param value The stamp to set.
   */
  private void setStamp(long value) {
    stamp_ = value;
  }
  /**
   * <code>int64 stamp = 5;</code>
   */
  private void clearStamp() {
    stamp_ = 0L;
  }

  public static final int APP_PACKAGE_FIELD_NUMBER = 6;
  private String appPackage_ = "";
  /**
   * <code>string app_package = 6;</code>
   * @return The appPackage.
   */
  @Override
  public String getAppPackage() {
    return appPackage_;
  }
  /**
   * <code>string app_package = 6;</code>
   * @return The bytes for appPackage.
   */
  @Override
  public ByteString
      getAppPackageBytes() {
    return ByteString.copyFromUtf8(appPackage_);
  }
  /**
   * <code>string app_package = 6;</code>
   * @param value The appPackage to set.
   */
  private void setAppPackage(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    appPackage_ = value;
  }
  /**
   * <code>string app_package = 6;</code>
   */
  private void clearAppPackage() {
    appPackage_ = getDefaultInstance().getAppPackage();
  }
  /**
   * <code>string app_package = 6;</code>
   * @param value The bytes for appPackage to set.
   */
  private void setAppPackageBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    appPackage_ = value.toStringUtf8();
  }

  public static final int APP_NAME_FIELD_NUMBER = 7;
  private String appName_ = "";
  /**
   * <code>string app_name = 7;</code>
   * @return The appName.
   */
  @Override
  public String getAppName() {
    return appName_;
  }
  /**
   * <code>string app_name = 7;</code>
   * @return The bytes for appName.
   */
  @Override
  public ByteString
      getAppNameBytes() {
    return ByteString.copyFromUtf8(appName_);
  }
  /**
   * <code>string app_name = 7;</code>
   * @param value The appName to set.
   */
  private void setAppName(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    appName_ = value;
  }
  /**
   * <code>string app_name = 7;</code>
   */
  private void clearAppName() {
    appName_ = getDefaultInstance().getAppName();
  }
  /**
   * <code>string app_name = 7;</code>
   * @param value The bytes for appName to set.
   */
  private void setAppNameBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    appName_ = value.toStringUtf8();
  }

  public static final int DURATION_MINUTES_FIELD_NUMBER = 8;
  private int durationMinutes_;
  /**
   * <pre>
   * 应用屏幕时间持续时长情况
   * </pre>
   *
   * <code>int32 duration_minutes = 8;</code>
   * @return The durationMinutes.
   */
  @Override
  public int getDurationMinutes() {
    return durationMinutes_;
  }
  /**
   * <pre>
   * 应用屏幕时间持续时长情况
   * </pre>
   *
   * <code>int32 duration_minutes = 8;</code>
   * @param value The durationMinutes to set.
   */
  private void setDurationMinutes(int value) {
    durationMinutes_ = value;
  }
  /**
   * <pre>
   * 应用屏幕时间持续时长情况
   * </pre>
   *
   * <code>int32 duration_minutes = 8;</code>
   */
  private void clearDurationMinutes() {
    durationMinutes_ = 0;
  }

  public static final int DEVICE_NAME_FIELD_NUMBER = 9;
  private String deviceName_ = "";
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string device_name = 9;</code>
   * @return The deviceName.
   */
  @Override
  public String getDeviceName() {
    return deviceName_;
  }
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string device_name = 9;</code>
   * @return The bytes for deviceName.
   */
  @Override
  public ByteString
      getDeviceNameBytes() {
    return ByteString.copyFromUtf8(deviceName_);
  }
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string device_name = 9;</code>
   * @param value The deviceName to set.
   */
  private void setDeviceName(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    deviceName_ = value;
  }
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string device_name = 9;</code>
   */
  private void clearDeviceName() {
    deviceName_ = getDefaultInstance().getDeviceName();
  }
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string device_name = 9;</code>
   * @param value The bytes for deviceName to set.
   */
  private void setDeviceNameBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    deviceName_ = value.toStringUtf8();
  }

  public static DeviceStatusReportRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceStatusReportRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceStatusReportRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceStatusReportRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceStatusReportRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceStatusReportRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceStatusReportRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceStatusReportRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static DeviceStatusReportRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static DeviceStatusReportRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeviceStatusReportRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceStatusReportRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DeviceStatusReportRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.calderex.data.proto.DeviceStatusReportRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<DeviceStatusReportRequest, Builder> implements
      DeviceStatusReportRequestOrBuilder {
    // Construct using com.calderex.data.proto.DeviceStatusReportRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>int64 device_id = 1;</code>
     * @return The deviceId.
     */
    @Override
    public long getDeviceId() {
      return instance.getDeviceId();
    }
    /**
     * <code>int64 device_id = 1;</code>
     * @param value The deviceId to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceId(long value) {
      copyOnWrite();
      instance.setDeviceId(value);
      return this;
    }
    /**
     * <code>int64 device_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceId() {
      copyOnWrite();
      instance.clearDeviceId();
      return this;
    }

    /**
     * <code>string device_uuid = 2;</code>
     * @return The deviceUuid.
     */
    @Override
    public String getDeviceUuid() {
      return instance.getDeviceUuid();
    }
    /**
     * <code>string device_uuid = 2;</code>
     * @return The bytes for deviceUuid.
     */
    @Override
    public ByteString
        getDeviceUuidBytes() {
      return instance.getDeviceUuidBytes();
    }
    /**
     * <code>string device_uuid = 2;</code>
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
     * <code>string device_uuid = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceUuid() {
      copyOnWrite();
      instance.clearDeviceUuid();
      return this;
    }
    /**
     * <code>string device_uuid = 2;</code>
     * @param value The bytes for deviceUuid to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceUuidBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDeviceUuidBytes(value);
      return this;
    }

    /**
     * <code>string child_uuid = 3;</code>
     * @return The childUuid.
     */
    @Override
    public String getChildUuid() {
      return instance.getChildUuid();
    }
    /**
     * <code>string child_uuid = 3;</code>
     * @return The bytes for childUuid.
     */
    @Override
    public ByteString
        getChildUuidBytes() {
      return instance.getChildUuidBytes();
    }
    /**
     * <code>string child_uuid = 3;</code>
     * @param value The childUuid to set.
     * @return This builder for chaining.
     */
    public Builder setChildUuid(
        String value) {
      copyOnWrite();
      instance.setChildUuid(value);
      return this;
    }
    /**
     * <code>string child_uuid = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearChildUuid() {
      copyOnWrite();
      instance.clearChildUuid();
      return this;
    }
    /**
     * <code>string child_uuid = 3;</code>
     * @param value The bytes for childUuid to set.
     * @return This builder for chaining.
     */
    public Builder setChildUuidBytes(
        ByteString value) {
      copyOnWrite();
      instance.setChildUuidBytes(value);
      return this;
    }

    /**
     * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
     * @return The enum numeric value on the wire for status.
     */
    @Override public int getStatusValue() {
      return instance.getStatusValue();
    }
    /**
     * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
     * @param value The enum numeric value on the wire for status to set.
     * @return This builder for chaining.
     */
    public Builder setStatusValue(int value) {
      copyOnWrite();
      instance.setStatusValue(value);
      return this;
    }
    /**
     * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
     * @return The status.
     */
    @Override
    public DeviceStatusCode getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(DeviceStatusCode value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>.com.calderex.data.proto.DeviceStatusCode status = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <code>int64 stamp = 5;</code>
     * @return The stamp.
     */
    @Override
    public long getStamp() {
      return instance.getStamp();
    }
    /**
     * <code>int64 stamp = 5;</code>
     * @param value The stamp to set.
     * @return This builder for chaining.
     */
    public Builder setStamp(long value) {
      copyOnWrite();
      instance.setStamp(value);
      return this;
    }
    /**
     * <code>int64 stamp = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearStamp() {
      copyOnWrite();
      instance.clearStamp();
      return this;
    }

    /**
     * <code>string app_package = 6;</code>
     * @return The appPackage.
     */
    @Override
    public String getAppPackage() {
      return instance.getAppPackage();
    }
    /**
     * <code>string app_package = 6;</code>
     * @return The bytes for appPackage.
     */
    @Override
    public ByteString
        getAppPackageBytes() {
      return instance.getAppPackageBytes();
    }
    /**
     * <code>string app_package = 6;</code>
     * @param value The appPackage to set.
     * @return This builder for chaining.
     */
    public Builder setAppPackage(
        String value) {
      copyOnWrite();
      instance.setAppPackage(value);
      return this;
    }
    /**
     * <code>string app_package = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppPackage() {
      copyOnWrite();
      instance.clearAppPackage();
      return this;
    }
    /**
     * <code>string app_package = 6;</code>
     * @param value The bytes for appPackage to set.
     * @return This builder for chaining.
     */
    public Builder setAppPackageBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAppPackageBytes(value);
      return this;
    }

    /**
     * <code>string app_name = 7;</code>
     * @return The appName.
     */
    @Override
    public String getAppName() {
      return instance.getAppName();
    }
    /**
     * <code>string app_name = 7;</code>
     * @return The bytes for appName.
     */
    @Override
    public ByteString
        getAppNameBytes() {
      return instance.getAppNameBytes();
    }
    /**
     * <code>string app_name = 7;</code>
     * @param value The appName to set.
     * @return This builder for chaining.
     */
    public Builder setAppName(
        String value) {
      copyOnWrite();
      instance.setAppName(value);
      return this;
    }
    /**
     * <code>string app_name = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppName() {
      copyOnWrite();
      instance.clearAppName();
      return this;
    }
    /**
     * <code>string app_name = 7;</code>
     * @param value The bytes for appName to set.
     * @return This builder for chaining.
     */
    public Builder setAppNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAppNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * 应用屏幕时间持续时长情况
     * </pre>
     *
     * <code>int32 duration_minutes = 8;</code>
     * @return The durationMinutes.
     */
    @Override
    public int getDurationMinutes() {
      return instance.getDurationMinutes();
    }
    /**
     * <pre>
     * 应用屏幕时间持续时长情况
     * </pre>
     *
     * <code>int32 duration_minutes = 8;</code>
     * @param value The durationMinutes to set.
     * @return This builder for chaining.
     */
    public Builder setDurationMinutes(int value) {
      copyOnWrite();
      instance.setDurationMinutes(value);
      return this;
    }
    /**
     * <pre>
     * 应用屏幕时间持续时长情况
     * </pre>
     *
     * <code>int32 duration_minutes = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearDurationMinutes() {
      copyOnWrite();
      instance.clearDurationMinutes();
      return this;
    }

    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string device_name = 9;</code>
     * @return The deviceName.
     */
    @Override
    public String getDeviceName() {
      return instance.getDeviceName();
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string device_name = 9;</code>
     * @return The bytes for deviceName.
     */
    @Override
    public ByteString
        getDeviceNameBytes() {
      return instance.getDeviceNameBytes();
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string device_name = 9;</code>
     * @param value The deviceName to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceName(
        String value) {
      copyOnWrite();
      instance.setDeviceName(value);
      return this;
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string device_name = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceName() {
      copyOnWrite();
      instance.clearDeviceName();
      return this;
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string device_name = 9;</code>
     * @param value The bytes for deviceName to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDeviceNameBytes(value);
      return this;
    }
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeviceStatusReportRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
            "deviceId_",
            "deviceUuid_",
            "childUuid_",
            "status_",
            "stamp_",
            "appPackage_",
            "appName_",
            "durationMinutes_",
            "deviceName_",
        };
        String info =
            "\0\t\0\0\u0001\t\t\0\0\0\u0001\u0002\u0002\u0208\u0003\u0208\u0004\f\u0005\u0002\u0006\u0208\u0007\u0208\b\u0004\t\u0208";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily created with double-checked locking.
        Parser<DeviceStatusReportRequest> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceStatusReportRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DeviceStatusReportRequest>(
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

  private static final DeviceStatusReportRequest DEFAULT_INSTANCE;
  static {
    DeviceStatusReportRequest defaultInstance = new DeviceStatusReportRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        DeviceStatusReportRequest.class, defaultInstance);
  }

  public static DeviceStatusReportRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DeviceStatusReportRequest> PARSER;

  public static Parser<DeviceStatusReportRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
