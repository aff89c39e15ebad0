/*
 * Pairs a device name with an int icon resource. The empty constructor leaves the name null and
 * the icon at zero.
 */
package com.zensatix.headset.bean;

public class DeviceTypeBean {
  /**
   * 设备名称
   */
  private String name;
  /**
   * 设备图标资源
   */
  private int iconResource;


  public DeviceTypeBean() {
  }

  public int getIconResource() {
    return iconResource;
  }

  public String getName() {
    return name;
  }

  public void setIconResource(int iconResource) {
    this.iconResource = iconResource;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The name comes first, then the icon.
   */
  public DeviceTypeBean(String name, int iconResource) {
    this.name = name;
    this.iconResource = iconResource;
  }
}
