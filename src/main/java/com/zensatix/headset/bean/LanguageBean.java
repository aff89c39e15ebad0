package com.zensatix.headset.bean;

/**
 * An app language of SetLanguageActivity and whether it is the one in use.
 */
public class LanguageBean extends CommonSelectBean {

    public LanguageBean(String name, boolean select) {
        super(name, select);
    }
}
