/*
 * Pairs an id string and a type string in public fields set at construction.
 */
package com.zensatix.headset.bean;

public class UpdateNumRequest {

    public String id;
    public String type;

    public UpdateNumRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
