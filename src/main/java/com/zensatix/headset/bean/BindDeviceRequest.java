/*
 * Collects what is sent when binding an earbud set: the headset, box, left and right Bluetooth
 * addresses, the box and device versions, device name and type, and the product catalog and type
 * ids. Every field is a string, filled either by the ten-argument constructor or by setters after
 * the empty one.
 */
package com.zensatix.headset.bean;

public class BindDeviceRequest {
  /**
   * 耳机mac地址
   */
  private String bluetooth;
  /**
   * 盒子mac地址
   */
  private String boxMac;
  /**
   * 盒子版本号
   */
  private String deviceBoxVersion;
  /**
   * 设备名称
   */
  private String deviceName;
  /**
   * 设备型号
   */
  private String deviceType;
  /**
   * 设备版本号
   */
  private String deviceVersion;
  /**
   * 左侧耳机mac地址
   */
  private String leftMac;
  /**
   * 产品id
   */
  private String productCatalogId;
  /**
   * 商品id
   */
  private String productTypeId;
  /**
   * 右侧耳机mac地址
   */
  private String rightMac;


  /**
   * The empty constructor leaves every field null until its setter is called.
   */
  public BindDeviceRequest() {
  }

  public String getBluetooth() {
    return bluetooth;
  }

  public String getBoxMac() {
    return boxMac;
  }

  public String getDeviceBoxVersion() {
    return deviceBoxVersion;
  }

  public String getDeviceName() {
    return deviceName;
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

  public String getProductCatalogId() {
    return productCatalogId;
  }

  public String getProductTypeId() {
    return productTypeId;
  }

  public String getRightMac() {
    return rightMac;
  }

  /**
   * Setters do no format or null checks on addresses or versions; values are stored as given.
   */
  public void setBluetooth(String bluetooth) {
    this.bluetooth = bluetooth;
  }

  public void setBoxMac(String boxMac) {
    this.boxMac = boxMac;
  }

  public void setDeviceBoxVersion(String deviceBoxVersion) {
    this.deviceBoxVersion = deviceBoxVersion;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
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

  public void setProductCatalogId(String productCatalogId) {
    this.productCatalogId = productCatalogId;
  }

  public void setProductTypeId(String productTypeId) {
    this.productTypeId = productTypeId;
  }

  public void setRightMac(String rightMac) {
    this.rightMac = rightMac;
  }

  /**
   * All ten parameters are strings, so passing them out of order still compiles. The order is
   * bluetooth, boxMac, deviceBoxVersion, deviceName, deviceType, deviceVersion, leftMac,
   * productCatalogId, productTypeId, rightMac. This order is alphabetical rather than grouped by
   * meaning, so leftMac and rightMac are not adjacent.
   */
  public BindDeviceRequest(String bluetooth, String boxMac, String deviceBoxVersion, String deviceName, String deviceType, String deviceVersion, String leftMac, String productCatalogId, String productTypeId, String rightMac) {
    this.bluetooth = bluetooth;
    this.boxMac = boxMac;
    this.deviceBoxVersion = deviceBoxVersion;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.deviceVersion = deviceVersion;
    this.leftMac = leftMac;
    this.productCatalogId = productCatalogId;
    this.productTypeId = productTypeId;
    this.rightMac = rightMac;
  }
}
