/*
 * Describes one selectable noise-cancellation option: a display name, the numeric mode value and
 * whether it is currently selected. Setters let the selection change in place.
 */
package com.zensatix.headset.bean;

public class AncModeBean {

    public AncModeBean() {
    }

    /**
     * 名称
     */
    private String name;

    /**
     * 是否选中
     */
    private boolean isSelect;

    /**
     * 降噪模式
     */
    private int ancMode;

    public int getAncMode() {
        return ancMode;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAncMode(int ancMode) {
        this.ancMode = ancMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * isSelect and setSelect name a JavaBeans property called select.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public AncModeBean(String name, boolean isSelect, int ancMode) {
        this.name = name;
        this.isSelect = isSelect;
        this.ancMode = ancMode;
    }
}
