package com.zensatix.headset.bean;

/**
 * A row of a single-choice list: the text shown and whether the row is checked.
 */
public class CommonSelectBean {

    public String name;
    public boolean select;

    public CommonSelectBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
