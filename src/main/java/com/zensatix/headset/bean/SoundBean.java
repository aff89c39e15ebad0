/*
 * Pairs a soundType string with a selected flag. Nothing here keeps only one entry selected, and
 * no-arg instances start unselected with a null soundType.
 */
package com.zensatix.headset.bean;

public class SoundBean {
    private boolean isSelect;
    private String soundType;

    public SoundBean() {
    }

    public String getSoundType() {
        return this.soundType;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public SoundBean(String soundType, boolean isSelect) {
        this.soundType = soundType;
        this.isSelect = isSelect;
    }
}
