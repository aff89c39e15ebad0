/*
 * Plain data holder that pairs a chat record with its assistant record, both as public nested
 * objects with no logic.
 */
package com.zensatix.headset.bean;

public class AddChatResponse {
    public Chat chat;
    public Assistant assistant;

    /**
     * Inner non-static class, so constructing it directly needs an enclosing AddChatResponse
     * instance.
     */
    public class Chat {
        public String id;
        public String assistantId;
        public String name;
        public String model;
        public String picture;
        public long recentChatTime;
    }

     public class Assistant{
        public String type;
        public String title;
        public String content;
        public String picture;
        public String id;
        public String name;
     }
}
