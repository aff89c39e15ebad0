/*
 * Body for ApiService.addChat, carrying assistantId, name and model.
 */
package com.zensatix.headset.allway_ai.net;

public class AddChatRequest {

    public String assistantId;
    public String name;
    public String model;

}
