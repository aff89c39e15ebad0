/*
 * Pairs a time string, kept as text and never parsed, with a selected flag. Nothing here keeps
 * only one entry selected across a list.
 */
package com.zensatix.headset.bean;

public class PoweroffBean {
    private boolean isSelected;
    private String time;

    public PoweroffBean() {
    }

    public String getTime() {
        return this.time;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public PoweroffBean(String time, boolean isSelected) {
        this.time = time;
        this.isSelected = isSelected;
    }
}
