/*
 * Describes a device for a request by its type, version and left and right Bluetooth addresses,
 * all strings set by the constructor or by setters.
 */
package com.zensatix.headset.bean;

public class DeviceInfoRequest {
  /**
   * 设备类型
   */
  private String deviceType;
  /**
   * 设备版本号
   */
  private String deviceVersion;
  /**
   * 左边设备mac地址
   */
  private String leftMac;

  /**
   * 右边设备mac地址
   */
  private String  rightMac;


  /**
   * Leaves all fields null.
   */
  public DeviceInfoRequest() {
  }

  public String getDeviceType() {
    return deviceType;
  }

  public String getDeviceVersion() {
    return deviceVersion;
  }

  public String getLeftMac() {
    return leftMac;
  }

  public String getRightMac() {
    return rightMac;
  }


  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public void setDeviceVersion(String deviceVersion) {
    this.deviceVersion = deviceVersion;
  }

  public void setLeftMac(String leftMac) {
    this.leftMac = leftMac;
  }

  public void setRightMac(String rightMac) {
    this.rightMac = rightMac;
  }

  /**
   * Parameters follow field order: deviceType, deviceVersion, leftMac, rightMac. All are strings,
   * so swapping the two addresses compiles without warning.
   */
  public DeviceInfoRequest(String deviceType, String deviceVersion, String leftMac, String rightMac) {
    this.deviceType = deviceType;
    this.deviceVersion = deviceVersion;
    this.leftMac = leftMac;
    this.rightMac = rightMac;
  }
}
