package com.zensatix.headset.bean;

/**
 * Answer of feedback/isExistNewMessage: whether every feedback reply has been read.
 */
public class IsExistNewMessageBean {

    private boolean read;

    public boolean isRead() {
        return read;
    }
}
