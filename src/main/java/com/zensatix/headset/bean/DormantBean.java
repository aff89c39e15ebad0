package com.zensatix.headset.bean;

/**
 * An auto power-off delay of DormantActivity (its label) and whether it is the current setting.
 */
public class DormantBean extends CommonSelectBean {

    public DormantBean(String name, boolean select) {
        super(name, select);
    }
}
