/*
 * Pairs a weekNumber string, kept as text and never parsed, with a selected flag. No-arg instances
 * start unselected with a null weekNumber.
 */
package com.zensatix.headset.bean;

public class RemindCycleBean {
    private boolean isSelect;
    private String weekNumber;

    public RemindCycleBean() {
    }

    public String getWeekNumber() {
        return this.weekNumber;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setWeekNumber(String weekNumber) {
        this.weekNumber = weekNumber;
    }

    public RemindCycleBean(String weekNumber, boolean isSelect) {
        this.weekNumber = weekNumber;
        this.isSelect = isSelect;
    }
}
