package com.zensatix.headset.bean;

/**
 * A server region of SelectCountryActivity (China or America) and whether it is the one in use.
 */
public class CountryBean extends CommonSelectBean {

    public CountryBean(String name, boolean select) {
        super(name, select);
    }
}
