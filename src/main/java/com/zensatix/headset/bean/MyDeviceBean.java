/*
 * Holds one paired headset record: a device name, MAC addresses for the left ear, right ear and
 * charging box, location fields, audit fields, firmware versions, product and user ids, and two
 * flags, isEdit and isConnected. All values pass through getters, setters and a 24-argument
 * constructor unchanged, and nothing is parsed or checked. Timestamps and versions are kept as
 * strings, and deviceId is the only boxed numeric field. It implements Serializable with a fixed
 * serialVersionUID, so instances can go through standard Java serialization.
 */
package com.zensatix.headset.bean;

import java.io.Serializable;

public class MyDeviceBean implements Serializable {

    /**
     * Fixed at 1000. Changing it makes previously serialized instances fail to deserialize with an
     * InvalidClassException. Adding fields while keeping this value leaves old data readable, with
     * the new fields at their defaults.
     */
    private static final long serialVersionUID = 1000L;
    private String deviceName;
    private String leftMac;
    private String rightMac;
    private String boxMac;
    private String bluetooth;
    private String city;
    private String country;
    private String ip;
    private String id;
    private String province;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    private String deviceBoxVersion;
    private String deviceVersion;
    private String productCategoryId;
    private String deviceType;
    private String productTypeId;
    private String userId;
    private String userType;
    /**
     * Boxed Long, so it is null until set, and unboxing a missing value into a long throws
     * NullPointerException.
     */
    private Long deviceId;
    /**
     * Both flags default to false and change only through their setters or the full constructor.
     */
    private boolean isEdit;
    private boolean isConnected;    //是否已连接

    public String getBluetooth() {
        return this.bluetooth;
    }

    /**
     * 充电盒MAC地址
     */

    public String getBoxMac() {
        return this.boxMac;
    }

    /**
     * 城市
     */

    public String getCity() {
        return this.city;
    }

    /**
     * 国家
     */

    public String getCountry() {
        return this.country;
    }

    /**
     * 创建者
     */

    public String getCreateBy() {
        return this.createBy;
    }

    /**
     * 创建时间
     */

    public String getCreateTime() {
        return this.createTime;
    }

    /**
     * 设备盒子固件版本号
     */

    public String getDeviceBoxVersion() {
        return this.deviceBoxVersion;
    }

    /**
     * 设备ID
     */

    public Long getDeviceId() {
        // Callers comparing ids should use equals rather than ==, because boxed Long values
        // outside the small cached range are distinct objects.
        return this.deviceId;
    }

    /**
     * 设备名称
     */

    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * 设备类型
     */

    public String getDeviceType() {
        return this.deviceType;
    }

    /**
     * 设备固件版本号
     */

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    /**
     * Returns the string id, which is separate from the numeric deviceId; the two are set
     * independently and never checked against each other.
     */
    public String getId() {
        return this.id;
    }

    /**
     * ip地址
     */

    public String getIp() {
        return this.ip;
    }


    /**
     * Named getIsConnected rather than isConnected, so tools that derive property names from
     * accessors see a property called isConnected.
     */
    public boolean getIsConnected() {
        return this.isConnected;
    }


    /**
     * Follows the same naming pattern as getIsConnected, so the property seen through this
     * accessor is isEdit.
     */
    public boolean getIsEdit() {
        return this.isEdit;
    }

    /**
     * 左耳MAC地址
     */

    public String getLeftMac() {
        return this.leftMac;
    }

    public String getProductCategoryId() {
        return this.productCategoryId;
    }

    /**
     * 型号
     */

    public String getProductTypeId() {
        return this.productTypeId;
    }

    /**
     * 省份
     */

    public String getProvince() {
        return this.province;
    }

    /**
     * 右耳MAC地址
     */

    public String getRightMac() {
        return this.rightMac;
    }

    /**
     * 修改者
     */

    public String getUpdateBy() {
        return this.updateBy;
    }

    /**
     * 修改时间
     */

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * 用户类型
     */

    public String getUserType() {
        return this.userType;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setBoxMac(String boxMac) {
        this.boxMac = boxMac;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceBoxVersion(String deviceBoxVersion) {
        this.deviceBoxVersion = deviceBoxVersion;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Pairs with getIsConnected; the bean never derives this flag from the MAC fields.
     */
    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setLeftMac(String leftMac) {
        this.leftMac = leftMac;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRightMac(String rightMac) {
        this.rightMac = rightMac;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * After deviceId and id, the twenty String parameters are in alphabetical order of name, not
     * declaration order. For example, leftMac is the fourteenth argument but the second declared
     * field. With this many String positions, a swap still compiles, so match callers by name.
     */
    public MyDeviceBean(Long deviceId, String id, String bluetooth, String boxMac, String city, String country, String createBy, String createTime, String deviceBoxVersion, String deviceName, String deviceType, String deviceVersion, String ip, String leftMac, String productCategoryId, String productTypeId, String province, String rightMac, String updateBy, String updateTime, String userId, String userType, boolean isEdit, boolean isConnected) {
        this.deviceId = deviceId;
        this.id = id;
        this.bluetooth = bluetooth;
        this.boxMac = boxMac;
        this.city = city;
        this.country = country;
        this.createBy = createBy;
        this.createTime = createTime;
        this.deviceBoxVersion = deviceBoxVersion;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
        this.ip = ip;
        this.leftMac = leftMac;
        this.productCategoryId = productCategoryId;
        this.productTypeId = productTypeId;
        this.province = province;
        this.rightMac = rightMac;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.userId = userId;
        this.userType = userType;
        this.isEdit = isEdit;
        this.isConnected = isConnected;
    }

    /**
     * Leaves every reference field null, including deviceId, and both flags false.
     */
    public MyDeviceBean() {
    }
}
