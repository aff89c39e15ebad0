/*
 * Holds an id and a type string, set by its only constructor.
 */
package com.zensatix.headset.bean;

public class AdUpdateNumRequest {

    public String id;
    public String type;

    public AdUpdateNumRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
