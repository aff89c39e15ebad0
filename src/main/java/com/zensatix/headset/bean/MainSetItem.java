/*
 * Holds one settings entry made of an int resource id, a display name and an int ancMode. It is
 * filled either by setters or by one of the two value constructors.
 */
package com.zensatix.headset.bean;

public class MainSetItem {
    private int ancMode;
    private int resouceId;
    private String name;

    public MainSetItem() {
    }

    public int getAncMode() {
        return this.ancMode;
    }

    public String getName() {
        return this.name;
    }

    public int getResouceId() {
        return this.resouceId;
    }

    public void setAncMode(int mancMode) {
        this.ancMode = mancMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResouceId(int resouceId) {
        this.resouceId = resouceId;
    }

    /**
     * Leaves ancMode at its default 0, so items built this way read as mode 0.
     */
    public MainSetItem(int resouceId, String name) {
        this.resouceId = resouceId;
        this.name = name;
    }

    public MainSetItem(int resouceId, String name, int ancMode) {
        this.resouceId = resouceId;
        this.name = name;
        this.ancMode = ancMode;
    }
}
