/*
 * Holds the four text values of an upgrade status report: the version before the upgrade, the
 * version after it, a device identifier and a status string. Callers fill it through the
 * all-arguments constructor or the setters. Nothing is checked, so any field may be null.
 */
package com.zensatix.headset.bean;

public class UpgradeStatusRequest {
    private String beforeVersion;
    private String currentVersion;
    private String deviceId;
    private String status;

    public UpgradeStatusRequest() {
    }

    public String getBeforeVersion() {
        return beforeVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getStatus() {
        return status;
    }

    public void setBeforeVersion(String beforeVersion) {
        this.beforeVersion = beforeVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Arguments are stored as given and in the same order as the fields, so callers must pass the
     * earlier version before the current one.
     */
    public UpgradeStatusRequest(String beforeVersion, String currentVersion, String deviceId, String status) {
        this.beforeVersion = beforeVersion;
        this.currentVersion = currentVersion;
        this.deviceId = deviceId;
        this.status = status;
    }


}
