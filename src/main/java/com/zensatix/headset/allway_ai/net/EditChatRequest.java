/*
 * Body for ApiService.editChat, carrying the chat's id and name.
 */
package com.zensatix.headset.allway_ai.net;

public class EditChatRequest {

    public String id;
    public String name;


}
